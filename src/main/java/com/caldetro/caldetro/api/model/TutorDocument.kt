/*
 * Holds a tutor document's id, type and name; every field is nullable.
 */
package com.caldetro.caldetro.api.model

data class TutorDocument(
    val id: Long?,
    val documentType: String?,
    val documentName: String?
)

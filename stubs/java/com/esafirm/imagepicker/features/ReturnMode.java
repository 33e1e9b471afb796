// Stand-in for esafirm ImagePicker's ReturnMode (not served): whether a single pick returns at once.
package com.esafirm.imagepicker.features;

public enum ReturnMode {
    NONE, ALL, CAMERA_ONLY, GALLERY_ONLY
}

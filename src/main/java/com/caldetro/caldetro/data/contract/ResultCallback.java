/*
 * Single-method generic callback that hands one value of type T to onResult, so a lambda can
 * implement it.
 */
package com.caldetro.caldetro.data.contract;

public interface ResultCallback<T> { void onResult(T entity); }

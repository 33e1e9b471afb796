package com.caldetro.caldetro.data.contract;

/**
 * Declares no methods, so implementing it adds no obligations.
 */
public interface AccountStore {
}

package com.cydebex.rmf.parser;

/**
 * It helps to handle API response either success or failure
 *  
 *
 * @param <T>
 */
public interface RMFParserCallback<T> {
	/**
	 * Receives the parsed result on success, or the error on failure.
	 */
	void onSuccess(T obj);	
	void onFailure(Throwable throwable);
}

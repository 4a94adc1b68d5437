package com.cydebex.rmf.database;

/**
 * Database handler for success and failure of any query 
 *
 * @param <T>
 */
public interface RMFDatabaseHandler<T> 
{
	
	public void onSuccess(T result);
	public void onFailure(int statusCode, Error error, String content);
}

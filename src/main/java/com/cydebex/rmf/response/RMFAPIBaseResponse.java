package com.cydebex.rmf.response;

import com.cydebex.rmf.error.RMFError;

/**
 * Holds either a result or an error, never both; the private constructors and the two factories
 * keep that rule.
 */
public class RMFAPIBaseResponse<T> {

	/** Callback interface for delivering parsed responses. */
	public interface SuccessCallback<T>{
		/** Called when a response is received. */
		public void onResponse(T response);
	}

	/** Callback interface for delivering error responses. */
	public interface ErrorCallback {
		/**
		 * Developer api implements this method to handle the parsed error.
		 * 
		 * @param error : RMFError object
		 */
		public void onErrorResponse(RMFError error);
	}

	/** Callback interface for delivering request params.*/
	public interface RequestParamsCallback<T>{
		/** Called with the request params. */
		void onResponse(T requestParams);
	}

	/** Returned response object; null if request failed*/
	public final T result;
	/** error response; null if request is successful.*/
	public final RMFError error;

	/** Returns true if this response was successful.*/
	public boolean isSuccess() {
		// Only error is checked, so success(null) is still a success, and so is error(null).
		return error == null;
	}

	private RMFAPIBaseResponse(T result) {
		this.result = result;
		this.error = null;
	}

	private RMFAPIBaseResponse(RMFError error) {
		this.result = null;
		this.error = error;
	}

	/**
	 * Returns an RMFAPIBaseResponse indicating success.
	 * @param result : parsed response object
	 * @return RMFAPIBaseResponse 
	 */
	public static <T> RMFAPIBaseResponse<T> success(T result) {
		return new RMFAPIBaseResponse<T>(result);
	}

	/**
	 * Returns an RMFAPIBaseResponse with the specified RMFError.
	 * @param failure : Failure reason
	 * @return RMFAPIBaseResponse 
	 */
	public static <T> RMFAPIBaseResponse<T> error(RMFError failure) {
		return new RMFAPIBaseResponse<T>(failure);
	}
}

/*
 * Runs one API request through Apache HttpClient and hands the parsed result back to a listener.
 * create checks connectivity and either queues this connection with RMFConnectionManager or posts
 * a Wi-Fi-unavailable error to the request through the Handler. run then calls
 * makeHttpConnectionAndProcessData, tells the manager the connection is done, and passes the
 * response to the NetworkEventListener unless the request was canceled. Cookies and the
 * X-CSRF-Token are kept in the RMFConnectionManager singleton, so a later request reuses what an
 * earlier one received. A 200 body is read as text, unzipped or saved to a file depending on the
 * request type; a 302 becomes redirection data; other codes become error fields.
 */
package com.cydebex.rmf.network;

import android.os.Environment;
import android.os.Handler;

import com.amazonaws.util.IOUtils;
import com.cydebex.rmf.error.RMFError;
import com.cydebex.rmf.error.RMFErrorCode;
import com.cydebex.rmf.error.RMFErrorHandler;
import com.cydebex.rmf.error.RMFJSONRPCHandler;
import com.cydebex.rmf.logger.RMFLogger;
import com.cydebex.rmf.model.RMFJSONRpcError;
import com.cydebex.rmf.request.RMFApiBaseRequest;
import com.cydebex.rmf.request.RMFApiEndPoint;
import com.cydebex.rmf.request.unleashed.RMFCCDLogsRequest2;
import com.cydebex.rmf.request.unleashed.RMFUnleashedDashboardNewRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedGetAPClientRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedGetFavoriteOnlineOfflineClientRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedGetGroupDetail;
import com.cydebex.rmf.response.RMFHTTPResponse;
import com.cydebex.rmf.wifimanager.RMFWiFiManagerController;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.params.ClientPNames;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;

public class RMFHttpConnection implements Runnable {
	/**
	 * Set only for DELETE requests and, unlike post and get, not cleared in the finally block, so
	 * it keeps the last DELETE after the call returns.
	 */
	public HttpDelete httpDelete = null;

	private NetworkEventListener mNWEventListner;
	private Handler mHandler;
	private HttpPost post = null;
	private HttpGet get = null;
	private DefaultHttpClient httpClient = null;
	/**
	 * Held in a field so the finally block of makeHttpConnectionAndProcessData can close it on
	 * every exit path.
	 */
	private InputStream inputStream = null;
	/**
	 * Replaced on each call; after execution it is read for the final request and target host.
	 */
	private HttpContext context;
	private String redirectLocation = null;
	private Header cookieHeader;
	private HttpEntityEnclosingRequestBase patch = null;
	/**
	 * Assigned only by create when the device is online; while it stays null, run does nothing.
	 */
	private RMFApiBaseRequest<?> mApiRequest;

	public RMFApiBaseRequest<?> getApiRequest() {
		return mApiRequest;
	}

	public HttpPost getPost() {
		return post;
	}

	public HttpGet getGet() {
		return get;
	}

	public RMFHttpConnection(NetworkEventListener appEventListner,
			Handler handler) {
		mNWEventListner = appEventListner;
		mHandler = handler;
	}

	public void create(final RMFApiBaseRequest<?> apiRequest) {
		// Only when online is the request stored and this connection pushed to the manager;
		// otherwise mApiRequest stays null.
		if (RMFWiFiManagerController.getInstance().isOnline(
				apiRequest.getContext())) {
			this.mApiRequest = apiRequest;
			RMFConnectionManager.getInstance().push(this);
		} else {
			Throwable error = RMFErrorHandler.getInstance()
					.getErrorMessageBasedOnSystem(RMFErrorCode.RMFCodeForWiFiNotAvailable);
			final RMFError rmfError = new RMFError(error);
			// The error is delivered on the Handler's thread rather than the caller's, so
			// deliverError runs wherever that Handler's looper runs.
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					apiRequest.deliverError(rmfError);
				}
			});

		}
	}

	/**
	 * This method is used to get the headers set for the requests of the network
	 * stored in the network engine class
	 * 
	 * @return the network engine's headers
	 */
	public Header[] getNetwokHeaders() {

		// The engine is looked up on each call with this connection's Handler, so header changes
		// made on the engine apply to the next request.
		RMFRequestManager nEngine = RMFRequestManager
				.getNetworkEngine(mHandler);
		return nEngine.getHeaders();
	}

	/**
	 * Builds the final header array in a fixed order: the request's own headers, the cookie header
	 * last among them, then X-CSRF-Token, then the engine-wide headers unless the request sets
	 * ignoreNetworkHeaders. For example, 2 request headers, a stored token and 3 network headers
	 * give 6 headers. A null array is returned when no source supplies any.
	 */
	private Header[] getRequestHeaders(RMFApiBaseRequest<?> apiRequest) {
		Header[] http_headers = apiRequest.getHttpHeaders();
		Header[] headers = http_headers;
		if (cookieHeader != null) {
			if (http_headers != null) {
				headers = new BasicHeader[http_headers.length + 1];
				for (int i = 0; i < http_headers.length; i++) {
					headers[i] = http_headers[i];
				}
			} else {
				headers = new BasicHeader[1];
			}
			headers[headers.length - 1] = cookieHeader;
		}
		// The token comes from the 302 handling below, which stores or clears it on the shared
		// manager.
		if (RMFConnectionManager.getInstance().getXcsrftoken() != null) {
			Collection<Header> clist = new ArrayList<Header>();
			if (headers != null) {
				clist.addAll(Arrays.asList(headers));
			}
			clist.add(new BasicHeader("X-CSRF-Token", RMFConnectionManager
					.getInstance().getXcsrftoken().getValue()));
			headers = clist.toArray(new Header[0]);
		}
		if (!apiRequest.ignoreNetworkHeaders) {
			Header[] nw_headers = getNetwokHeaders();
			if (nw_headers != null) {

				Collection<Header> clist = new ArrayList<Header>();
				// Add App headers
				if (headers != null) {
					clist.addAll(Arrays.asList(headers));
				}
				// Add Network headers
				clist.addAll(Arrays.asList(nw_headers));
				headers = clist.toArray(new Header[0]);
			}
		}
		return headers;
	}

	/**
	 * Synchronized so that one instance never runs two requests at once over the shared post, get
	 * and context fields. It returns null for a 200 without a body, a 302 without Location when
	 * the redirect result is not wanted, or a missing status line. Exceptions are turned into
	 * error fields instead of being thrown.
	 */
	public synchronized RMFHTTPResponse makeHttpConnectionAndProcessData(
			String pUrl, RMFApiBaseRequest<?> apiRequest) {

		// A new client is fetched for each call, so cookies from earlier calls must be copied into
		// its store before sending.
		httpClient = (DefaultHttpClient) RMFCustomHttpClient.getCustomHttpClient();

		if (RMFConnectionManager.getInstance().getCookies() != null) {
			int size = RMFConnectionManager.getInstance().getCookies().size();
			for (int i = 0; i < size; i++) {
				httpClient.getCookieStore().addCookie(
						RMFConnectionManager.getInstance().getCookies().get(i));
			}
		}
		RMFHTTPResponse apiResponse = new RMFHTTPResponse();
		HttpResponse response = null;
		// Any URL that does not contain "http" is treated as relative and gets the engine base URL
		// in front; "/login" becomes the base URL followed by "/login".
		if (!pUrl.contains("http")) {
			pUrl = getRequestUrl(pUrl);
		}

		RMFLogger.getInstance().info(
				"Request Name :  " + apiRequest.getClass().getSimpleName());
		RMFLogger.getInstance().info("Request URL :  " + pUrl);

		try {
			/**
			 * Set parameters for connection time out and allow redirect etc
			 */
			HttpParams params = new BasicHttpParams();
			params.setParameter(ClientPNames.HANDLE_REDIRECTS,
					apiRequest.enableRedirection());
			// The same request timeout serves as both the connect timeout and the socket read
			// timeout.
			params.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT,
					apiRequest.getConnectionTimeOut());

			params.setParameter(CoreConnectionPNames.SO_TIMEOUT,
					apiRequest.getConnectionTimeOut());

			/***************Start - Headers Creation***************************/
			Header[] headers = this.getRequestHeaders(apiRequest);
			if (headers != null) {
				for (int i = 0; i < headers.length; i++) {
					if (headers[i] != null) {
						// Header values may carry session cookies or tokens, so only names are logged
						RMFLogger.getInstance().info(
								"Request Headers :  Key :  "
										+ headers[i].getName());
					}
				}
			}

			/***************End - Headers Creation***************************/
			/**
			 * while making connection POST request
			 */
			if (apiRequest.getRequestEndPoint() == RMFApiEndPoint.POST) {
				post = new HttpPost(pUrl);
				String postData = apiRequest.getRequestBody();
				RMFLogger.getInstance().info(
						"Request body :  " + postData);
				// Body precedence: a string body is sent as UTF-8 text; without one, form
				// parameters are URL-encoded; failing both, the request's own HttpEntity is used;
				// with none, no body is sent.
				if (postData == null) {
					List<NameValuePair> nameValuePair = apiRequest
							.getRequestParams();
					if (nameValuePair != null) {
						UrlEncodedFormEntity urlentity = new UrlEncodedFormEntity(
								nameValuePair);
						post.setEntity(urlentity);
					} else if ((apiRequest.getHttpEntries()) != null) {
						post.setEntity(apiRequest.getHttpEntries());
					}
				} else {
					if (postData != null) {
						StringEntity requestEntity = new StringEntity(postData,
								"UTF-8");
						post.setEntity(requestEntity);
					}
				}
				if (headers != null) {
					post.setHeaders(headers);
				}
				post.setParams(params);
				// Passing this context to execute lets the code after the switch read the request
				// and host actually used after any redirects.
				context = new BasicHttpContext();
				response = httpClient.execute(post, context);
			} else if (apiRequest.getRequestEndPoint() == RMFApiEndPoint.PUT) {
				/**
				 * while making connection PUT request
				 */
				HttpPut postPut = new HttpPut(pUrl);
				// PUT follows the same body precedence as POST.
				String postData = apiRequest.getRequestBody();
				RMFLogger.getInstance().info(
						"Request body :  " + postData);
				if (postData == null) {
					List<NameValuePair> nameValuePair = apiRequest
							.getRequestParams();
					if (nameValuePair != null) {
						UrlEncodedFormEntity urlentity = new UrlEncodedFormEntity(
								nameValuePair);
						postPut.setEntity(urlentity);
					} else if ((apiRequest.getHttpEntries()) != null) {
						postPut.setEntity(apiRequest.getHttpEntries());
					}
				} else {
					if (postData != null) {
						StringEntity requestEntity = new StringEntity(postData,
								"UTF-8");
						postPut.setEntity(requestEntity);
					}
				}
				if (headers != null) {
					postPut.setHeaders(headers);
				}
				postPut.setParams(params);
				context = new BasicHttpContext();
				response = httpClient.execute(postPut, context);
			} else if (apiRequest.getRequestEndPoint() == RMFApiEndPoint.GET) {
				/**
				 * while making connection GET request
				 */
				get = new HttpGet(pUrl);
				get.setParams(params);
				if (headers != null) {
					get.setHeaders(headers);
				}
				context = new BasicHttpContext();
				// GET records redirects through a RedirectHandler installed on the client and
				// calls execute without the context, so the context lookup below finds no
				// attributes for GET and the handler's last URI is the only redirection URL set.
				RedirectHandler handler = new RedirectHandler();
				httpClient.setRedirectHandler(handler);
				response = httpClient.execute(get);

				if (handler.lastRedirectedUri != null) {
					String lastredirectedUrl = handler.lastRedirectedUri
							.toString();
					apiResponse.setRedirectionURL(lastredirectedUrl);

				}

			} else if (apiRequest.getRequestEndPoint() == RMFApiEndPoint.PATCH) {
				/**
				 * while making connection PATCH request
				 */
				patch = new CustomHttpPatch(pUrl);

				// PATCH sends only the request's HttpEntity; a string body or form parameters are
				// not used.
				if (apiRequest.getHttpEntries() != null) {
					patch.setEntity(apiRequest.getHttpEntries());
				}
				if (headers != null) {
					patch.setHeaders(headers);
				}
				patch.setParams(params);
				context = new BasicHttpContext();
				response = httpClient.execute(patch);

			} else if (apiRequest.getRequestEndPoint() == RMFApiEndPoint.DELETE) {
				/**
				 * while making connection DELETE request
				 */
				context = new BasicHttpContext();
				httpDelete = new HttpDelete(pUrl);
				if (headers != null) {
					httpDelete.setHeaders(headers);
				}
				response = httpClient.execute(httpDelete);
			}
			// A response without a status line makes the method return null.
			if (response != null && response.getStatusLine() != null) {
				HttpUriRequest currentReq = (HttpUriRequest) context
						.getAttribute(ExecutionContext.HTTP_REQUEST);
				HttpHost currentHost = (HttpHost) context
						.getAttribute(ExecutionContext.HTTP_TARGET_HOST);
				if (currentHost != null && currentReq != null) {
					String lastredirectedUrl = "";
					if (currentReq.getURI().isAbsolute()) {
						lastredirectedUrl = currentReq.getURI().toString();
					} else {
						lastredirectedUrl = (currentHost.toURI() + currentReq
								.getURI());
					}
					if (lastredirectedUrl != null
							&& !lastredirectedUrl.equals("")) {
						apiResponse.setRedirectionURL(lastredirectedUrl);
					} else {
						redirectLocation = response
								.getFirstHeader("Location")
								.getValue();
						apiResponse.setRedirectionURL(redirectLocation);
					}

				}
				// Cookies go back to the manager only when the store is non-empty, so an empty
				// store leaves the previously saved cookies in place.
				List<Cookie> cookies = httpClient.getCookieStore().getCookies();
				if (cookies != null && cookies.size() > 0) {
					RMFConnectionManager.getInstance().setCookies(cookies);
				}

				RMFLogger.getInstance().info(
						"Response Code  is  "
								+ response.getStatusLine().getStatusCode());
				switch (response.getStatusLine().getStatusCode()) {

				case HttpURLConnection.HTTP_OK:
					/**
					 * while making connection HTTP_OK response
					 */
					HttpEntity entity = response.getEntity();
					if (entity != null) {
						String responseData = "";
						inputStream = entity.getContent();
						// The CCD logs request streams the body to a file and uses the file path
						// as response data; the listed Unleashed requests, two of them only when
						// their flag is set, get a gzip body; every other request is read as UTF-8
						// text.
						if (apiRequest instanceof RMFCCDLogsRequest2) {
							responseData = readfileandsave(
									inputStream,((RMFCCDLogsRequest2)apiRequest).getMac());
						} else if (apiRequest instanceof RMFUnleashedDashboardNewRequest
								|| apiRequest instanceof RMFUnleashedGetFavoriteOnlineOfflineClientRequest
								|| (apiRequest instanceof RMFUnleashedGetAPClientRequest && ((
								RMFUnleashedGetAPClientRequest) apiRequest).is200_7) ||
							(apiRequest instanceof RMFUnleashedGetGroupDetail && ((RMFUnleashedGetGroupDetail) apiRequest).flag_200_7)) {
							responseData = decompress(inputStream);
						} else {
							responseData = readDataFromStream(inputStream);
						}
						RMFLogger.getInstance().info(
								"Response is  " + responseData);
						// For JSON-RPC the handler calls onSuccess or onFailure, and both write
						// into the same apiResponse; the extra local copies exist because the
						// anonymous class may only capture effectively final variables. On failure
						// the response code is left unset.
						if (apiRequest.getProtcolType() != null
								&& apiRequest.getProtcolType() == RMFApiBaseRequest.ProtocolType.JSON_RPC) {
							RMFHTTPResponse jsonResponse = apiResponse;
							String jsonData = responseData;
							RMFJSONRPCHandler jsonRPCHandler = new RMFJSONRPCHandler(
									new RMFJSONRPCHandler.IRMFJSONRPCHandler() {
										@Override
										public void onSuccess(String data) {
											jsonResponse.setResponseData(jsonData);
											jsonResponse.setResponseCode(HttpURLConnection.HTTP_OK);
											jsonResponse.setErrorMessage("Successful");
										}

										@Override
										public void onFailure(
												RMFJSONRpcError pRmfjsonRpcError) {
											jsonResponse.setErrorCode(pRmfjsonRpcError.getErrorCode());
											jsonResponse.setErrorMessage(pRmfjsonRpcError.getMessage());
											jsonResponse.setErrorReason(pRmfjsonRpcError.getAdditionalInfo());
										}

									});
							jsonRPCHandler.handleNetworkResponse(responseData);
							return apiResponse;
						} else {
							apiResponse.setResponseData(responseData);
							apiResponse.setResponseCode(HttpURLConnection.HTTP_OK);
							apiResponse.setErrorMessage("Successful");
							return apiResponse;
						}
					} else {
						// A 200 without an entity returns null; the finally block still runs and
						// closes nothing because no stream was opened.
						return null;
					}
				case HttpURLConnection.HTTP_MOVED_TEMP:
					Header locationHeader = response.getFirstHeader("Location");
					redirectLocation = locationHeader != null ? locationHeader.getValue() : null;
					// With redirects disabled and the redirect result requested, the 302 is
					// reported as a 200 with empty data and the Location value as its redirection
					// URL.
					if (!apiRequest.enableRedirection()
							&& apiRequest.needRedirectionResult()) {
						apiResponse.setResponseData("");
						apiResponse.setResponseCode(HttpURLConnection.HTTP_OK);
						apiResponse.setErrorMessage("Successful");
						apiResponse.setRedirectionURL(redirectLocation);
						return apiResponse;
					} else {
						// The CSRF token is replaced on every such 302: stored when the header is
						// present, cleared otherwise, which changes the headers of all later
						// requests.
						if (response
								.containsHeader("HTTP_X_CSRF_TOKEN")) {
							RMFConnectionManager.getInstance().setXcsrftoken(
									response
											.getFirstHeader(
													"HTTP_X_CSRF_TOKEN"));
						} else {
							RMFConnectionManager.getInstance().setXcsrftoken(null);
						}
						// Without a Location header the method returns null; with one, the
						// response carries code 302, the URL and a null error message.
						if (redirectLocation != null) {
							apiResponse.setRedirectionURL(redirectLocation);
							RMFLogger.getInstance().info(
									"Redirection url is  " + redirectLocation);
							apiResponse
									.setResponseCode(HttpURLConnection.HTTP_MOVED_TEMP);
							RMFLogger.getInstance().info(
									"Response Code  is  302");
							apiResponse.setErrorMessage(null);
						} else {
							return null;
						}

					}
					// Leaving the switch here falls through to the return after the try block.
					break;
				// Any code other than 200 and 302 is copied into both the error code and the
				// response code, with the reason phrase as the message.
				default:
					if (apiResponse != null) {
						apiResponse.setErrorCode(response.getStatusLine()
								.getStatusCode());
						apiResponse.setResponseCode(response.getStatusLine()
								.getStatusCode());
						RMFLogger.getInstance().info(
								"Response Code  is  "
										+ response.getStatusLine()
												.getStatusCode());
						apiResponse.setErrorMessage(response.getStatusLine()
								.getReasonPhrase());
						RMFLogger.getInstance().info(
								"Error Message  is  "
										+ response.getStatusLine()
												.getReasonPhrase());
					} else {
						return null;
					}
				}
			} else {
				return null;
			}

		} catch (UnsupportedEncodingException e) {
			// Connection-level failures are reported as 500 with the exception message; a connect
			// timeout gets a fixed message instead.
			apiResponse.setErrorCode(HttpStatus.SC_INTERNAL_SERVER_ERROR);
			apiResponse.setErrorMessage(e.getMessage());
		} catch (ClientProtocolException e) {
			apiResponse.setErrorCode(HttpStatus.SC_INTERNAL_SERVER_ERROR);
			apiResponse.setErrorMessage(e.getMessage());
		} catch (ConnectTimeoutException e) {
			apiResponse.setErrorCode(HttpStatus.SC_INTERNAL_SERVER_ERROR);
			apiResponse
					.setErrorMessage("The request timed out.");
		} catch (UnknownHostException e) {
			apiResponse.setErrorCode(HttpStatus.SC_INTERNAL_SERVER_ERROR);
			apiResponse.setErrorMessage(e.getMessage());
		} catch (HttpHostConnectException e) {
			apiResponse.setErrorCode(HttpStatus.SC_INTERNAL_SERVER_ERROR);
			apiResponse.setErrorMessage(e.getMessage());
		} catch (NoHttpResponseException e) {
			// A server that closes without answering is reported with 205.
			apiResponse.setErrorCode(205);
			apiResponse.setErrorMessage(e.getMessage());
		} catch (IOException e) {
			// Other I/O failures, bad arguments and failed casts set only the message and leave
			// the error code unset. This IOException catch must follow its subclasses above, or
			// the compiler rejects them as unreachable.
			apiResponse.setErrorMessage(e.getMessage());
		} catch (IllegalArgumentException e) {
			apiResponse.setErrorMessage(e.getMessage());
		} catch (ClassCastException e) {
			apiResponse.setErrorMessage(e.getMessage());
		} finally {

			// Runs on every exit, including the early returns, so getPost and getGet return null
			// once a call has finished.
			if (httpClient != null) {
				httpClient = null;

			}

			// The reference is cleared whether or not close succeeds, so the next call starts
			// without a stale stream.
			if (inputStream != null) {
				try {
					inputStream.close();
					inputStream = null;
				} catch (Exception e) {
					e.printStackTrace();
					inputStream = null;
				}
			}
			post = null;
			get = null;

		}
		return apiResponse;
	}

	/**
	 * Wraps the stream in a GZIPInputStream and reads it whole; any exception, including a body
	 * that is not gzip, is swallowed and null is returned as the response data.
	 */
	public String decompress(InputStream input) {
		String outStr = null;
		try {
			InputStream bodyStream = new GZIPInputStream(input);
			outStr = IOUtils.toString(bodyStream);
		} catch (Exception e) {

		}
		return outStr;
	}

	// Converting InputStream to String
	private String readDataFromStream(InputStream inputStream)
			throws IOException {
		// Every line gets a "\n" appended, so "a\r\nb" becomes "a\nb\n"; an empty body gives an
		// empty string.
		BufferedReader in = new BufferedReader(new InputStreamReader(
				inputStream, "UTF-8"));
		StringBuilder responseData = new StringBuilder();
		String line = null;
		while ((line = in.readLine()) != null) {
			responseData.append(line).append("\n");
		}
		return responseData.toString();
	}

	// Saves the stream to "<mac>.tac" on external storage and returns its path
	private String readfileandsave(InputStream input,String mac) throws IOException {
		// Copies in 4096-byte chunks and closes the output, then the input, even when a read or
		// write fails. An existing file with the same name is overwritten.
		File file = null;
		try {
			file = new File(Environment.getExternalStorageDirectory(), mac+".tac");
			OutputStream output = new FileOutputStream(file);
			try {
				final byte[] buffer = new byte[4096];
				int read;
				while ((read = input.read(buffer)) != -1) {
					output.write(buffer, 0, read);
				}
				output.flush();
			} finally {
				output.close();
			}
		}finally {
			input.close();
		}

		return file.getAbsolutePath();
	}

	@Override
	public void run() {
		// A canceled request is not sent; it is handed to the manager's cancel path instead.
		if (mApiRequest != null && !mApiRequest.isCanceled()) {

			String pUrl = mApiRequest.getUrl();
			RMFHTTPResponse result = null;
			result = makeHttpConnectionAndProcessData(pUrl, mApiRequest);

			// The manager is told of completion before the listener is called, and this happens
			// even when the result is null.
			RMFConnectionManager.getInstance().didComplete(this);

			// The listener is called on the thread running run, not through mHandler; a request
			// canceled while in flight has its result dropped, and only an error is logged.
			if (mNWEventListner != null && mApiRequest != null
					&& !mApiRequest.isCanceled()) {
				
					mNWEventListner.onReceiveNetworkResponse(result,
							mApiRequest);
				
			} else {
				RMFLogger
						.getInstance()
						.error("Response Code  is  Network callback cannot be null");
			}

		} else if (mApiRequest != null) {
			cancelRequest();
		}
	}

	public void cancelRequest() {
		// Cancellation is delegated entirely to the shared connection manager.
		RMFConnectionManager.getInstance().cancelRequest(this);

	}

	/**
	 * 
	 * Listener for async requests.
	 */
	public static interface NetworkEventListener {
		/**
		 * This is invoked when the response for asynchronous network request is
		 * received
		 * 
		 * @param wifiConnectorResponse
		 *            the response received for the request
		 * @param sourcetag
		 *            An object to identify the source network request
		 */
		public void onReceiveNetworkResponse(
				RMFHTTPResponse wifiConnectorResponse,
				RMFApiBaseRequest<?> sourcetag);
	}

	private String getRequestUrl(String pUrl) {
		// The base URL and path are joined as they are, with no separator added or removed, so the
		// slash must come from one of them.
		return RMFRequestManager.getNetworkEngine(mHandler).getBaseURL() + pUrl;
	}
}

/*
 * Base for request classes that hand a result map and an error message to the one delegate given
 * at construction.
 */
package com.beltarix.sikomliving.network;

import java.util.Map;

public class Service {

	public interface ServiceDelegate {
	    void handleCompletion(Map<String, Object> resultMap, String errorMessage);
	}

	private ServiceDelegate delegate;

	public Service(ServiceDelegate delegate) {
		this.delegate = delegate;
	}
	
	/**
	 * The result is dropped when no delegate was given.
	 */
	protected void onCompletion(Map<String, Object> result, String errorMessage) {
		if (delegate == null)
			return;
		
		delegate.handleCompletion(result, errorMessage);
	}
}

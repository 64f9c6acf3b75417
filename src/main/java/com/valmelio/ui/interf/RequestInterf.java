/*
 * This is the callback RequestUtils reports to for a request identified by taskCode. onSuccess
 * carries the raw response text and the input parameters.
 */
package com.valmelio.ui.interf;

import java.util.Map;

public interface RequestInterf {
	
	public void onStart(Integer taskCode);

	public void onFailure( Integer taskCode);

	public void onSuccess( Integer taskCode, String result,
                           Map<String, Object> inputParams);
}

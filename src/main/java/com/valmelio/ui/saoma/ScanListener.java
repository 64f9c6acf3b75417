/*
 * Receives the outcome of a ZXing scan, either a decoded Result with a Bundle or the exception.
 */
package com.valmelio.ui.saoma;

import android.os.Bundle;

import com.google.zxing.Result;

public interface ScanListener
{
	public void scanError(Exception e);
	public void scanResult(Result result, Bundle bundle);
}

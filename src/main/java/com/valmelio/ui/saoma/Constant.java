/*
 * These are shared scan constants: a type extra key with two types, and mode flags in which the
 * all-mode value equals the QR bit plus the barcode bit.
 */
package com.valmelio.ui.saoma;

public interface Constant
{
	int REQUEST_SCAN_TYPE_COMMON = 0;
	int REQUEST_SCAN_TYPE_REGIST = 1;
	String REQUEST_SCAN_TYPE = "type";
	
	String REQUEST_SCAN_MODE = "ScanMode";
	int REQUEST_SCAN_MODE_QRCODE_MODE = 0X200;
	int REQUEST_SCAN_MODE_BARCODE_MODE = 0X100;
	int REQUEST_SCAN_MODE_ALL_MODE = 0X300;
	
}

/*
 * Contract for reporting a download's result object or its failure.
 */
package com.normevan.kelu.service;

public interface DownloadFileCallback {
	public void downloadSuccess(Object result);

	public void downloadError(Exception e, String msg);
}

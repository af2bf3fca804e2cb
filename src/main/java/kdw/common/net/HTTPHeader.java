/*
 * String constants for HTTP header names (prefixed H_) and common values for them (prefixed V_, or
 * v_ for one), so callers share a single spelling of each.
 */
package kdw.common.net;

public class HTTPHeader {

	public static final String H_HOST = "Host";
	public static final String H_ACCEPT_ENCODING = "Accept-Encoding";

	public static final String H_CONTENT_TYPE = "Content-Type";
	/**
	 * The HTML type carries its charset; the other text types here do not.
	 */
	public static final String V_CONTENT_TYPE_HTML_UTF8 = "text/html;charset=utf-8";
	public static final String V_CONTENT_TYPE_TEXT_CSS = "text/css";
	public static final String V_CONTENT_TYPE_TEXT_JS = "text/javascript";
	public static final String V_CONTENT_TYPE_TEXT_PLAIN = "text/plain";
	public static final String V_CONTENT_TYPE_IMAGE_PNG = "image/png";
	public static final String V_CONTENT_TYPE_APP_ZIP = "application/zip";
	public static final String V_CONTENT_TYPE_APP_XML = "application/xml";
	public static final String V_CONTENT_TYPE_APP_XML_ATOM = "application/atom+xml";

	public static final String H_CONTENT_ENCODING = "Content-Encoding";
	/**
	 * Values for Content-Encoding, naming the compression applied to the body.
	 */
	public static final String V_CONTENT_ENCODING_GZIP = "gzip";
	public static final String V_CONTENT_ENCODING_DEFLATE = "deflate";

	public static final String H_TRANSFER_ENCODING = "Transfer-Encoding";
	public static final String v_TRANSFER_ENCODING_CHUNKED = "chunked";

	public static final String H_CACHE_CONTROL = "Cache-Control";
	/**
	 * Both max-age values end in '=' so the caller appends the seconds, e.g. "max-age=" + 3600
	 * gives max-age=3600.
	 */
	public static final String V_CACHE_CONTROL_MAX_AGE = "max-age=";
	public static final String V_CACHE_CONTROL_PUBLIC_MAX_AGE = "public,max-age=";

	public static final String H_EXPIRES = "Expires";

	public static final String H_PRAGMA = "Pragma";
	public static final String H_LAST_MODIFIED = "Last-Modified";

	public static final String H_CONTENT_DISP = "Content-Disposition";
	/**
	 * Ends in 'filename=' so the name is appended, e.g. attachment; filename=report.zip.
	 */
	public static final String V_CONTENT_DISP_ATTACH = "attachment; filename=";

	public static final String H_CONTENT_DESC = "Content-Description";

}

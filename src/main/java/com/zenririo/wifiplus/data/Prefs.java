/*
 * Groups preference key names and their default values for network discovery, IP range, port scan,
 * timeout and reset settings, and has no methods. Most numeric defaults, such as the port bounds,
 * timeouts and prefix length, are stored as strings. The reset flags are the exception and are
 * stored as ints.
 */
package com.zenririo.wifiplus.data;

public class Prefs {
	private final String TAG = Prefs.class.getSimpleName();
    // Keys
    public static final String KEY_METHOD_DISCOVER = "discovery_method";
    public static final String KEY_MOBILE = "allow_mobile";
    public static final String KEY_BANNER = "banner";
    public static final String KEY_WIFI = "wifi";
    public static final String KEY_INTF = "interface";
    public static final String KEY_CIDR_CUSTOM = "cidr_custom";
    public static final String KEY_CIDR = "cidr";
    public static final String KEY_TIMEOUT_FORCE = "timeout_force";
    public static final String KEY_TIMEOUT_DISCOVER = "timeout_discover";
    public static final String KEY_RESOLVE_NAME = "resolve_name";
    public static final String KEY_TIMEOUT_PORTSCAN = "timeout_portscan";
    public static final String KEY_IP_CUSTOM = "ip_custom";
    public static final String KEY_IP_START = "ip_start";
    public static final String KEY_IP_END = "ip_end";
    public static final String KEY_PORT_START = "port_start";
    public static final String KEY_PORT_END = "port_end";
    public static final String KEY_SSH_USER = "ssh_user";
	public static final String KEY_RESET_NICDB = "resetdb";
	public static final String KEY_RESET_SERVICESDB = "resetservicesdb";
	public static final String KEY_VERSION = "version";
	public static final String KEY_RATECTRL_ENABLE = "ratecontrol_enable";
    // Other keys
    public static final String KEY_DONATE = "donate";
    public static final String KEY_WEBSITE = "website";
    public static final String KEY_EMAIL = "email";
    public static final String KEY_VIBRATE_FINISH = "vibrate_finish";
    // Defaults
	public static final boolean DEFAULT_BANNER = true;
    /**
     * The discovery method default is a string, "0", not an int.
     */
    public static final String DEFAULT_METHOD_DISCOVER = "0";
	public static final boolean DEFAULT_MOBILE = false;
    public static final String DEFAULT_IP_START = "0.0.0.0";
    public static final String DEFAULT_IP_END = "0.0.0.0";
    /**
     * The default port range is 1 to 1024, well inside the upper limit MAX_PORT_END.
     */
    public static final String DEFAULT_PORT_START = "1";
    public static final String DEFAULT_PORT_END = "1024";
	public static final String DEFAULT_SSH_USER = "root";
	/**
	 * The two reset defaults are the int 1, while the other on/off defaults are booleans.
	 */
	public static final int DEFAULT_RESET_NICDB = 1;
	public static final int DEFAULT_RESET_SERVICESDB = 1;
	public static final boolean DEFAULT_RATECTRL_ENABLE = true;
	// Ranges
	public static final int MAX_PORT_END = 65535;
	public final static String DEFAULT_CIDR = "24";
	public final static boolean DEFAULT_CIDR_CUSTOM = false;
	public final static boolean DEFAULT_VIBRATE_FINISH = false;
	/**
	 * A null default means no interface is preset.
	 */
	public final static String DEFAULT_INTF = null;
	/**
	 * The discovery and port-scan timeouts share the string default "500", and forcing the timeout
	 * is off by default.
	 */
	public final static String DEFAULT_TIMEOUT_DISCOVER = "500";
	public final static boolean DEFAULT_TIMEOUT_FORCE = false;
	public final static String DEFAULT_TIMEOUT_PORTSCAN = "500";
    // Urls
    private static final String URL_WEB = "http://netdiscovery.example/android-network-discovery/";
	private static final String URL_DONATE = "https://www.paypal.com/cgi-bin/webscr?cmd=_donations&business=YOUR_PAYPAL_BUSINESS_ID&lc=CH&item_name=Network%20Discovery%20for%20Android&currency_code=CHF&bn=PP%2dDonationsBF%3abtn_donate_LG%2egif%3aNonHosted";
    private static final String URL_EMAIL = "developer@mail.example";
}

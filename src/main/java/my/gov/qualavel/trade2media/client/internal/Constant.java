/*
 * Holds shared constants: the API base address, header and key names, the titles that screens
 * display and report as their screen name, and two sets of size numbers.
 */
package my.gov.qualavel.trade2media.client.internal;

public class Constant {

    /**
     * Ends with a slash, so relative paths joined to it stay under /api/.
     */
    public static final String BASE_URL = "https://mediaportal.example/api/";

    public static final String API = "api_key";
    public static final String AUTHORIZE = "Authorization";
    /**
     * Keeps a trailing space, so appending a token gives the usual "Bearer <token>" value for the
     * Authorization header.
     */
    public static final String BEARER = "Bearer ";

    /**
     * Fragments put these titles in their title TextView and also pass them to sendScreenName and
     * getSubscription, so editing one changes both what is shown and what is reported.
     */
    public final static String SEND_HOME = "Home";
    public final static String SEND_HIGHLIGHTS = "Highlights";
    public final static String SEND_ANNOUNCEMENTS = "Announcements";
    public final static String SEND_EVENTS = "Upcoming Trade Events";
    public final static String SEND_TRADE_STATISTICS = "Trade Statistics";
    public final static String SEND_ABOUT = "About";
    public final static String SEND_DISCLAIMER = "Disclaimer";
    public final static String SEND_HELP = "Contact Us";
    public final static String REG = "Registration";

    public static final int MLARGE = 31;
    public static final int MMEDIUM = 24;
    public static final int MSMALL = 17;

    public static final int LARGE = 190;
    public static final int MEDIUM = 150;
    public static final int SMALL = 100;

    public static final String LOGIN = "Log In";

    public static final String ID = "id";

    public final static String SEND_ANNOUNCEMENT_DETAILS = "Announcement Details";
    /**
     * Same text as SEND_EVENTS, so the two cannot be told apart by value.
     */
    public final static String SEND_UPCOMING_EVENTS = "Upcoming Trade Events";
    public final static String SEND_EVENT_DETAILS = "Event Details";
    public final static String SEND_TRADE_STATISTIC_DETAILS = "Trade Statistic Details";
    public final static String SEND_SPEECH_DETAILS = "Speech Details";
    public final static String SEND_SPEECHES = "Speeches";
    public final static String SEND_PRESS_RELEASES = "Press Releases";
    public final static String SEND_PRESS_RELEASE_DETAILS = "Press Release Details";
    public final static String SEND_HEADLINES = "Headlines";
    public final static String SEND_HEADLINE_DETAILS = "Headline Details";
}

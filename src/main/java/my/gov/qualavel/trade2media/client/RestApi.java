/*
 * Declares the backend's HTTP endpoints as a Retrofit interface. Two POSTs send a JSON body for
 * login and signup, and a third reports a screen view. The GETs fetch whole lists or single items
 * by id. Each method returns an RxJava 1 Observable that runs its request on subscription and
 * emits the parsed response object. Paths have no leading slash, so they resolve against the base
 * URL of the Retrofit instance that creates this interface.
 */
package my.gov.qualavel.trade2media.client;

import my.gov.qualavel.trade2media.client.entity.AboutResponse;
import my.gov.qualavel.trade2media.client.entity.AnnouncementDetailResponse;
import my.gov.qualavel.trade2media.client.entity.AnnouncementListResponse;
import my.gov.qualavel.trade2media.client.entity.AuthResponse;
import my.gov.qualavel.trade2media.client.entity.BannerListResponse;
import my.gov.qualavel.trade2media.client.entity.DisclaimerResponse;
import my.gov.qualavel.trade2media.client.entity.EventDetailResponse;
import my.gov.qualavel.trade2media.client.entity.EventListResponse;
import my.gov.qualavel.trade2media.client.entity.EventSectorDetailResponse;
import my.gov.qualavel.trade2media.client.entity.HeadlineDetailResponse;
import my.gov.qualavel.trade2media.client.entity.HeadlineListResponse;
import my.gov.qualavel.trade2media.client.entity.HeadlineMarqueeResponse;
import my.gov.qualavel.trade2media.client.entity.HelpResponse;
import my.gov.qualavel.trade2media.client.entity.LoginRequest;
import my.gov.qualavel.trade2media.client.entity.PressReleaseDetailResponse;
import my.gov.qualavel.trade2media.client.entity.PressReleaseListResponse;
import my.gov.qualavel.trade2media.client.entity.ScreenTrackerRequest;
import my.gov.qualavel.trade2media.client.entity.ScreenTrackingResponse;
import my.gov.qualavel.trade2media.client.entity.SignUpRequest;
import my.gov.qualavel.trade2media.client.entity.SignUpResponse;
import my.gov.qualavel.trade2media.client.entity.SpeechDetailResponse;
import my.gov.qualavel.trade2media.client.entity.SpeechListResponse;
import my.gov.qualavel.trade2media.client.entity.TradeStatisticDetailResponse;
import my.gov.qualavel.trade2media.client.entity.TradeStatisticListResponse;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

/*
RestApi

REST API for the service communication using Rx

 */

public interface RestApi {

    /**
     * Sends the LoginRequest as the JSON body and returns an AuthResponse holding a token and a
     * user; a ScreenTrackerRequest likewise carries a token.
     */
    @POST(value = "auth")
    Observable<AuthResponse> login(
            @Body LoginRequest postRequest
    );

    /**
     * The reply has only the inherited error flag and message, so the outcome is read through
     * getErrorResponse and getMessageResponse, not from any data.
     */
    @POST(value = "signup")
    Observable<SignUpResponse> signup(
            @Body SignUpRequest postRequest
    );

    /**
     * Shares HeadlineDetailResponse with getHeadlineDetail but uses a separate path. The boxed
     * Long means a null id is rejected by Retrofit, not sent.
     */
    @GET(value = "headline/{id}/joomla")
    Observable<HeadlineDetailResponse> getHeadlineDetailJoomla(
            @Path("id") Long id
    );

    @GET(value = "banner")
    Observable<BannerListResponse> getBannerList();

    @GET(value = "headline")
    Observable<HeadlineListResponse> getHeadlineList();

    /**
     * The return type is the body class, so a non-2xx status reaches the subscriber through
     * onError rather than as a HeadlineDetailResponse.
     */
    @GET(value = "headline/{id}")
    Observable<HeadlineDetailResponse> getHeadlineDetail(
            @Path("id") Long id
    );

    /**
     * Uses the same Headline element type as getHeadlineList but has its own response class and
     * path.
     */
    @GET(value = "headline/marquee")
    Observable<HeadlineMarqueeResponse> getHeadlineMarquee();

    @GET(value = "event")
    Observable<EventListResponse> getEventList();

    @GET(value = "event/{id}")
    Observable<EventDetailResponse> getEventDetail(
            @Path("id") Long id
    );

    /**
     * Sectors arrive as plain strings, not as model objects.
     */
    @GET(value = "event/sectors")
    Observable<EventSectorDetailResponse> getEventSectorList();

    /**
     * Returns HelpResponse, which holds a single Help, not the list held by HelpListResponse.
     */
    @GET(value = "help")
    Observable<HelpResponse> getHelpList();

    @GET(value = "about")
    Observable<AboutResponse> getAbout();

    @GET(value = "disclaimer")
    Observable<DisclaimerResponse> getDisclaimer();

    @GET(value = "pressrelease")
    Observable<PressReleaseListResponse> getPressReleaseList();

    /**
     * From here on the ids are primitive long, so callers cannot pass null; the headline and event
     * detail calls above take a boxed Long.
     */
    @GET(value = "pressrelease/{id}")
    Observable<PressReleaseDetailResponse> getPressReleaseDetail(
            @Path("id") long id
    );

    @GET(value = "speech")
    Observable<SpeechListResponse> getSpeechList();

    @GET(value = "speech/{id}")
    Observable<SpeechDetailResponse> getSpeechDetail(
            @Path("id") long id
    );

    @GET(value = "announcement")
    Observable<AnnouncementListResponse> getAnnouncementList();

    @GET(value = "announcement/{id}")
    Observable<AnnouncementDetailResponse> getAnnouncementDetail(
            @Path("id") long id
    );

    @GET(value = "tradeperformance")
    Observable<TradeStatisticListResponse> getTradeStatisticList();

    /**
     * Shares the tradeperformance path with the list call and appends the id as one path segment.
     */
    @GET(value = "tradeperformance/{id}")
    Observable<TradeStatisticDetailResponse> getTradeStatisticDetail(
            @Path("id") long id
    );

    /**
     * The path is fixed, and the body carries only a token and a screen name.
     */
    @POST(value = "tracker/android/trade2media")
    Observable<ScreenTrackingResponse> postScreenTracking(
            @Body ScreenTrackerRequest postRequest
    );
}

/*
 * Declares the relative endpoint paths of a remote web service, a Retrofit interface that binds
 * each path to a typed call, and a factory that builds a working implementation. Callers get a
 * service from getWebService, call a method to get a Call, then execute or enqueue it. Every
 * method returns the raw ResponseBody, so each caller parses the reply itself. The path templates
 * are relative and resolve against the base URL chosen in the factory. Form posts, multipart
 * uploads and path-parameter GETs each follow Retrofit's rules for turning arguments into a
 * request.
 */
package com.ixtarex.gryb.web;

import com.ixtarex.gryb.util.AppConstant;

import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

public interface Url {
    /**
     * Must end with a slash, because Retrofit rejects a base URL without one. The relative paths
     * below are appended after its last segment, so getYojanas/{type} with type "2" resolves to
     * this base followed by getYojanas/2. A leading slash on a path would instead replace the
     * whole path part of the base.
     */
    String URL_BASE = "https://www.portal.example/Webservices/";
    /**
     * An absolute prefix on a different host. Nothing here joins it to the base URL, so whoever
     * uses it concatenates the rest of the address.
     */
    String GET_YOUTUBE_IMAGE = "http://img.youtube.com/vi/";
    String GET_YOJANAS = "getYojanas/{type}";
    String GET_TOP_MQ = "getPerformer/{type}";
    String USER_REGISTER = "userRegister";
    String USER_LIST_DETAIL = "getUserList/{userId}/{role}/{zone}/{district}/{taluka}/{nagarPalika}";
    String LOGIN = "userLogin";
    String CHANGE_PASSWORD = "changePassword";
    String FORGOT = "forgotPassword";
    String SEND_CONN_STATUS = "insertTrackingConnectionData";
    /**
     * Both insertTracking and insertTrackingData post to this one path, each with its own set of
     * form field names.
     */
    String SEND_TRACKING = "insertTrackingData";
    String DEVICE_ID = "registerDeviceId";
    String GET_PROFILE_DATA = "getProfileDetails/{userId}/{role}";
    String CEHCK_ELIGIBILITY = "checkEligibility";
    String GET_TICKET_LIST = "getTicketList/{role}/{userId}/{flag}";
    String ADD_SUPPORT = "submitTicket";
    String CLOSE_TICKET = "changeTicketStatus";
    String GET_SLUG = "getPageContentBySlug/{slug}";
    String UPDATE_PROFILE = "updateProfileDetails";
    String GET_MAP_LAT_LAN = "getTrackingData/{role}/{zone}/{district}/{taluka}/{nagarPalika}";
    String GET_MY_TICKET_LIST = "getTicketByUserIdRole/{userId}/{role}";
    String GET_USERLIST_TICKET = "getTicketUserIdRoleZoneDistrictTalukaNagarPalika/{flag}/{userId}/{role}/{zone}/{district}/{taluka}/{nagarPalika}";
    String GET_NOTIFICATION_LIST = "getInActiveUserByRoleZoneDistrictTalukaNagar/{role}/{zone}/{district}/{taluka}/{nagar_palika}";
    String SEND_NOTIFICATION_RESPONCE = "ChangeStatusOfUserByIdRole/{Id}/{role}/{status}";
    String REMOVE_NOTIFICATION = "removeNotificationById/{Id}";
    String UPDATE_VERSION = "insertVersionData";
    String GET_ACTIVE_TRAINING = "getActiveTrainings/{userId}/{role}";
    String GET_COUNT = "getInActiveUserByRoleZoneDistrictTalukaNagarCount/{role}/{zone}/{district}/{taluka}/{nagar}";
    String GET_TRAINING_QUESTIONS = "getTrainingQuestions/{trainingId}";
    String SUBMIT_TEST = "submitTest";
    /**
     * Has no placeholders, so getCirculers takes no arguments.
     */
    String GET_CIRCULERS = "getCirculers";
    String GET_APP_VERSION = "getAppVersion/{type}";
    String GET_TICKET_CATEGORY = "getTicketCategory";
    String ADD_YUVA_MEMBER = "addYuvaTeamMember";
    String GET_MASTER_DETAILS = "getMasterDetails/{parentId}/{mnId}";
    String GET_DAILY_REPORT_USER_LIST = "getDailyReportByUserIdUserRole/{userId}/{role}";
    String GET_USERLIST_DAILYREPORT = "getDailyReportByUserIdRoleZoneDistrictTalukaNagarPalika/{userId}/{role}/{zone}/{district}/{taluka}/{nagarPalika}";
    String GET_MY_DAILY_LIST = "getDailyReportByUserIdRole/{userId}/{role}";
    String GET_DAILY_REPORT_USER_LIST_DETAIL = "getDailyReportById/{id}";
    String POST_DYNEMIC_FORM = "addDailyReport";
    String GET_DYNEMIC_FORM = "getAllActiveDailyReportList";
    String GET_FEEDBACK_PERSON_DETAIL = "getFeedBackDetailsByIdFeedBackFormIdUserIdRoleYojanaId/{id}/{FeedBackFormId}/{userId}/{role}/{yojanaId}";
    String GET_MY_FEEDBACK_LIST = "getFeedBackByUserIdRoleYojanaId/{userId}/{role}/{yojanaId}";
    String GET_ALL_SURVEY_LIST = "getAllSurveyList";
    String GET_ALL_SURVEY_LIST_GRAPH = "getAllSurveyUserList/{surveyId}/{role}/{zone}/{district}/{taluka}/{nagar_palika}";
    String GET_ALL_MYBENIFISIARY_LIST = "getAllMyBeneficiaryList";
    String GET_ALL_MYBENIFISIARY_LIST_GRAPH = "getAllMyBeneficiaryUserList/{mybeneficiaryId}/{role}/{zone}/{district}/{taluka}/{nagar_palika}";
    String GET_MYBENIFISIARY = "getMyBeneficiaryByMyBeneficiaryId/{mybeneficiaryId}";
    String GET_USERLIST_MYBENIFISIARY = "getMyBeneficiaryByMyBeneficiaryIdUserIdRoleZoneDistrictTalukaNagarPalika/{mybeneficiaryId}/{userId}/{role}/{zone}/{district}/{taluka}/{nagarPalika}";
    String GET_MY_MYBENIFISIARY_LIST = "getMyBeneficiaryByUserIdRoleMyBeneficiaryId/{userId}/{role}/{mybeneficiaryId}";
    String GET_MY_SURVEY_LIST = "getSurveyByUserIdRoleSurveyId/{userId}/{role}/{surveyId}";
    String GET_SURVEY = "getSurveyBySurveyId/{surveyId}";
    String GET_USERLIST_SURVEY = "getSurveyBySurveyIdUserIdRoleZoneDistrictTalukaNagarPalika/{surveyId}/{userId}/{role}/{zone}/{district}/{taluka}/{nagarPalika}";
    String GET_ACTIVE_SURVEY = "getAllActiveSurveyList/{role}";
    String GET_ACTIVE_MYBENIFISIARY = "getAllActiveMyBeneficiaryList/{role}";
    String UPLOAD_SURVEY = "addSurveyNewSurvey";
    String UPLOAD_MYBENIFISIARY = "addMyBeneficiaryNewMyBeneficiary";
    String SURVEY_Detail = "getSurveyDetailsByIdSurveyIdUserIdRole/{id}/{surveyId}/{userId}/{role}";
    String GET_SURVEY_PERSON = "getSurveyDataBySurveyIdUserIdRole/{surveyId}/{userId}/{role}";
    String GET_MY_BENEFICIARY_PERSON = "getMyBeneficiaryDataByMyBeneficiaryIdUserIdRole/{mybeneficiaryId}/{userId}/{role}";
    String MYBENIFISIARY_PERSON_DETAIL = "getMyBeneficiaryDetailsByIdMyBeneficiaryIdUserIdRole/{id}/{mybeneficiaryId}/{userId}/{role}";
    String GET_BEMEFICIARY_LIST = "getBeneficiary/{userId}/{role}";

    /**
     * Retrofit implements this interface as a dynamic proxy. It parses and caches each method's
     * annotations on that method's first call, so a bad annotation fails at that call, not at
     * startup. Each invocation returns a new single-use Call that can be executed or enqueued only
     * once; clone() gives a fresh one for a retry.
     */
    interface GRYBWebService {
        @FormUrlEncoded
        @POST(LOGIN)
        Call<ResponseBody> userLogin(@Field("mobile") String mobileNo, @Field("password") String password, @Field("role") String role);

        /**
         * All five path values are strings. Passing null for any of them throws
         * IllegalArgumentException when the request is built. An empty string leaves an empty
         * segment: role "1", zone "" and then "3", "4", "5" give .../Count/1//3/4/5.
         */
        @GET(GET_COUNT)
        Call<ResponseBody> getInActiveUserByRoleZoneDistrictTalukaNagarCount(@Path("role") String role
                , @Path("zone") String zone
                , @Path("district") String district
                , @Path("taluka") String taluka
                , @Path("nagar") String nagar);

        @GET(GET_CIRCULERS)
        Call<ResponseBody> getCirculers();

        /**
         * An int path value is written as its decimal string, so type 1 fills {type} as "1".
         * Unlike a String argument, it can never be null.
         */
        @GET(GET_APP_VERSION)
        Call<ResponseBody> getAppVersion(@Path("type") int type);


        @GET(GET_ACTIVE_TRAINING)
        Call<ResponseBody> getActiveTrainingList(@Path("userId") String userId,
                                                 @Path("role") String role);


        @GET(GET_TRAINING_QUESTIONS)
        Call<ResponseBody> getTrainingQuestions(@Path("trainingId") String trainingId);

        /**
         * All five values are strings and are sent exactly as the caller formats them; result and
         * testStatus get no checking here.
         */
        @FormUrlEncoded
        @POST(SUBMIT_TEST)
        Call<ResponseBody> submitTest(@Field("userId") String userId,
                                      @Field("role") String role,
                                      @Field("trainingId") String trainingId,
                                      @Field("result") String result,
                                      @Field("testStatus") String testStatus);


        @Multipart
        @POST(ADD_YUVA_MEMBER)
        Call<ResponseBody> addYuvaMember(
                @Part("role") RequestBody role,
                @Part("name") RequestBody name, @Part("mobile") RequestBody mobileNo, @Part("whatsApp") RequestBody whatsApp,
                @Part("email") RequestBody email, @Part("aadhaar") RequestBody aadhaar, @Part("qualification") RequestBody edu,
                @Part("zone") RequestBody zone, @Part("district") RequestBody district, @Part("taluka") RequestBody taluka,
                @Part("nagarPalika") RequestBody nagarPalika,
                @Part("address") RequestBody address, @Part("addedBy") RequestBody addedBy,
                @Part MultipartBody.Part file,
                @Part("FB_Link") RequestBody fb, @Part("TW_Link") RequestBody tw, @Part("INS_Link") RequestBody ins);

        @FormUrlEncoded
        @POST(DEVICE_ID)
        Call<ResponseBody> registerDeviceId(@Field("userId") String userId, @Field("role") String role, @Field("deviceId") String deviceId);

        @FormUrlEncoded
        @POST(CHANGE_PASSWORD)
        Call<ResponseBody> changePassword(@Field("role") String role, @Field("userId") String userId, @Field("newPass") String password);


        @FormUrlEncoded
        @POST(UPDATE_VERSION)
        Call<ResponseBody> insertVersionData(
                @Field("userId") String userId, @Field("role") String role, @Field("zone") String zone,
                @Field("district") String district, @Field("taluka") String taluka, @Field("nagar_palika") String nagar,
                @Field("CV") String code);

        /**
         * Uses the keys user_id and EntDt rather than the userId style of most other posts; keep
         * the keys as written, because the server matches them literally.
         */
        @FormUrlEncoded
        @POST(SEND_CONN_STATUS)
        Call<ResponseBody> insertConnStatus(@Field("user_id") String userId, @Field("role") String role, @Field("gps_status") String gpsStatus, @Field("net_status") String netStatus, @Field("EntDt") String entDt);

        /**
         * The slug fills a single path segment; because it is URL-encoded, a slug containing a
         * slash still stays one segment.
         */
        @GET(GET_SLUG)
        Call<ResponseBody> getPageContentBySlug(@Path("slug") String slug);

        @GET(GET_NOTIFICATION_LIST)
        Call<ResponseBody> getInActiveUserByRoleZoneDistrictTalukaNagar(@Path("role") String role,
                                                                        @Path("zone") String zone,
                                                                        @Path("district") String district,
                                                                        @Path("taluka") String taluka,
                                                                        @Path("nagar_palika") String nagar_palika);

        /**
         * Retrofit fills placeholders by name, so the Java parameter order only has to agree with
         * callers, not with the template.
         */
        @GET(GET_TICKET_LIST)
        Call<ResponseBody> getTicketList(@Path("role") String role, @Path("userId") String userId, @Path("flag") String flag);

        @GET(GET_TOP_MQ)
        Call<ResponseBody> getPerformer(@Path("type") int type);

        @GET(GET_YOJANAS)
        Call<ResponseBody> getYojanas(@Path("type") String type);

        /**
         * Follows the same multipart rules as addYuvaMember. Parts appear in the body in parameter
         * order, so the file part sits between pan, bank and link fields.
         */
        @Multipart
        @POST(UPDATE_PROFILE)
        Call<ResponseBody> updateProfile(
                @Part("role") RequestBody role,
                @Part("userId") RequestBody userId,
                @Part("gender") RequestBody gender,
                @Part("dob") RequestBody dob,
                @Part("bloodGroup") RequestBody bloodGroup,
                @Part("PAN") RequestBody pan,
                @Part("bankName") RequestBody bankName,
                @Part("accNo") RequestBody accNo,
                @Part("IFSC") RequestBody ifsc,
                @Part MultipartBody.Part file,
                @Part("FB_Link") RequestBody fb, @Part("TW_Link") RequestBody tw, @Part("INS_Link") RequestBody ins);

        @FormUrlEncoded
        @POST(CLOSE_TICKET)
        Call<ResponseBody> closeTicket(@Field("id") String id
                , @Field("statusBy") String statBy
                , @Field("statusRole") String statRole);

        /**
         * Every eligibility input, including birthYear and income, goes as a string and is not
         * validated before sending.
         */
        @FormUrlEncoded
        @POST(CEHCK_ELIGIBILITY)
        Call<ResponseBody> checkEligibility(
                @Field("gender") String gender,
                @Field("birthYear") String year,
                @Field("isDivyang") String divyang,
                @Field("occupation") String occupation,
                @Field("income") String income,
                @Field("isDependent") String depend,
                @Field("maritalStatus") String status
        );

        @FormUrlEncoded
        @POST(ADD_SUPPORT)
        Call<ResponseBody> addSupport(@Field("userId") String id
                , @Field("role") String role
                , @Field("catId") String category
                , @Field("desc") String description
                , @Field("zone") String zone, @Field("district") String district
                , @Field("taluka") String taluka, @Field("nagar_palika") String nagar);

        @FormUrlEncoded
        @POST(FORGOT)
        Call<ResponseBody> forgotPassword(@Field("role") String role, @Field("mobileNo") String mobileNo);

        /**
         * Posts to the same path as insertTrackingData but sends user_id, lng, lat, address and
         * EntDt. Which keys reach the server depends on which of the two methods is called.
         */
        @FormUrlEncoded
        @POST(SEND_TRACKING)
        Call<ResponseBody> insertTracking(@Field("user_id") String userId, @Field("role") String role, @Field("lng") String lng, @Field("lat") String lat, @Field("address") String address, @Field("EntDt") String ent);

        /**
         * A second binding of SEND_TRACKING, sending userId and deviceId instead. Two methods can
         * share a path because Retrofit caches its parsing per method, not per URL.
         */
        @FormUrlEncoded
        @POST(SEND_TRACKING)
        Call<ResponseBody> insertTrackingData(@Field("userId") String userId, @Field("role") String role, @Field("lat") String lat, @Field("lng") String lng, @Field("deviceId") String deviceId);

        @GET(GET_PROFILE_DATA)
        Call<ResponseBody> getProfileData(@Path("userId") String userId, @Path("role") String role);

        @GET(GET_TICKET_CATEGORY)
        Call<ResponseBody> getTicketCategory();

        @GET(GET_MAP_LAT_LAN)
        Call<ResponseBody> getTrackingData(@Path("role") String role,
                                           @Path("zone") String zone,
                                           @Path("district") String district,
                                           @Path("taluka") String taluka,
                                           @Path("nagarPalika") String nagarPalika);

        /**
         * All six values must be non-null strings; each one becomes one encoded segment in
         * template order.
         */
        @GET(USER_LIST_DETAIL)
        Call<ResponseBody> getUserList(@Path("userId") String userId,
                                       @Path("role") String role,
                                       @Path("zone") String zone,
                                       @Path("district") String district,
                                       @Path("taluka") String taluka,
                                       @Path("nagarPalika") String nagarPalika);

        /**
         * Sent as a GET with no body; the id is the only input and travels in the path.
         */
        @GET(REMOVE_NOTIFICATION)
        Call<ResponseBody> removeNotificationById(@Path("Id") String id);

        @GET(GET_MY_TICKET_LIST)
        Call<ResponseBody> getTicketByUserIdRole(@Path("userId") String userId, @Path("role") String role);

        /**
         * Every argument is an int, so none can be null or left out. For example, flag 0, userId
         * 12, role 3 and zeros elsewhere resolve to the template's prefix followed by
         * /0/12/3/0/0/0/0.
         */
        @GET(GET_USERLIST_TICKET)
        Call<ResponseBody> getTicketUserIdRoleZoneDistrictTalukaNagarPalika(
                @Path("flag") int flag,
                @Path("userId") int userId,
                @Path("role") int role,
                @Path("zone") int zone,
                @Path("district") int district,
                @Path("taluka") int taluka,
                @Path("nagarPalika") int nagarPalika);

        /**
         * The status travels as a path segment of a GET, so it is URL-encoded like the id and
         * role.
         */
        @GET(SEND_NOTIFICATION_RESPONCE)
        Call<ResponseBody> ChangeStatusOfUserByIdRole(@Path("Id") String id, @Path("role") String role, @Path("status") String status);

        @GET(GET_MASTER_DETAILS)
        Call<ResponseBody> getMasterDetails(@Path("parentId") String parentId, @Path("mnId") String mnId);

        /**
         * Takes ints for userId and role, while getDailyReportByUserIdRole further down takes
         * strings for its pair; callers convert to match each signature.
         */
        @GET(GET_DAILY_REPORT_USER_LIST)
        Call<ResponseBody> getDailyReportByUserIdUserRole(@Path("userId") int id, @Path("role") int role);

        @GET(GET_USERLIST_DAILYREPORT)
        Call<ResponseBody> getDailyReportByUserIdRoleZoneDistrictTalukaNagarPalika(@Path("userId") int userId,
                                                                                   @Path("role") int role,
                                                                                   @Path("zone") int zone,
                                                                                   @Path("district") int district,
                                                                                   @Path("taluka") int taluka,
                                                                                   @Path("nagarPalika") int nagarPalika);

        @GET(GET_MY_DAILY_LIST)
        Call<ResponseBody> getDailyReportByUserIdRole(@Path("userId") String userId, @Path("role") String role);

        @GET(GET_DAILY_REPORT_USER_LIST_DETAIL)
        Call<ResponseBody> getDailyReportById(@Path("id") int id);

        @GET(GET_DYNEMIC_FORM)
        Call<ResponseBody> getAllActiveDailyReportList();

        /**
         * reportFormAns is a RequestBody, so the caller chooses its encoding and content type. A
         * null file leaves out the attachment part, and the four named parts are still sent.
         */
        @Multipart
        @POST(POST_DYNEMIC_FORM)
        Call<ResponseBody> addDailyReport(@Part("reportId") RequestBody id,
                                          @Part("userId") RequestBody userId,
                                          @Part("role") RequestBody role,
                                          @Part("reportDate") RequestBody date,
                                          @Part("reportFormAns") RequestBody ans,
                                          @Part MultipartBody.Part file);


        @GET(GET_ALL_SURVEY_LIST)
        Call<ResponseBody> getAllSurveyList();

        /**
         * The nagarPalika argument fills the {nagar_palika} placeholder; the binding is by
         * annotation name, not by parameter name.
         */
        @GET(GET_ALL_SURVEY_LIST_GRAPH)
        Call<ResponseBody> getAllSurveyUserList(@Path("surveyId") int surveyId,
                                                @Path("role") int role,
                                                @Path("zone") int zone,
                                                @Path("district") int district,
                                                @Path("taluka") int taluka,
                                                @Path("nagar_palika") int nagarPalika);

        @GET(GET_ALL_MYBENIFISIARY_LIST)
        Call<ResponseBody> getAllMyBeneficiaryList();

        /**
         * Same int-only path rules as getAllSurveyUserList. beneficiaryId fills {mybeneficiaryId}.
         */
        @GET(GET_ALL_MYBENIFISIARY_LIST_GRAPH)
        Call<ResponseBody> getAllMyBeneficiaryUserList(@Path("mybeneficiaryId") int beneficiaryId
                , @Path("role") int role,
                                                       @Path("zone") int zone,
                                                       @Path("district") int district,
                                                       @Path("taluka") int taluka,
                                                       @Path("nagar_palika") int nagarPalika);

        @GET(GET_MYBENIFISIARY)
        Call<ResponseBody> getMyBeneficiaryByMyBeneficiaryId(@Path("mybeneficiaryId") String mybeneficiaryId);

        /**
         * Seven int path values, none nullable. The annotation names, not the Java names, decide
         * which placeholder each fills.
         */
        @GET(GET_USERLIST_MYBENIFISIARY)
        Call<ResponseBody> getMyBeneficiaryByMyBeneficiaryIdUserIdRoleZoneDistrictTalukaNagarPalika(
                @Path("mybeneficiaryId") int beneficiaryId, @Path("userId") int userId,
                @Path("role") int role,
                @Path("zone") int zone,
                @Path("district") int district,
                @Path("taluka") int taluka,
                @Path("nagarPalika") int nagarPalika);

        @GET(GET_MY_MYBENIFISIARY_LIST)
        Call<ResponseBody> getMyBeneficiaryByUserIdRoleMyBeneficiaryId(@Path("userId") String userId, @Path("role") String role,
                                                                       @Path("mybeneficiaryId") String mybeneficiaryId);

        @GET(GET_MY_SURVEY_LIST)
        Call<ResponseBody> getSurveyByUserIdRoleSurveyId(@Path("userId") String userId, @Path("role") String role, @Path("surveyId") String surveyId);


        @GET(GET_SURVEY)
        Call<ResponseBody> getSurveyBySurveyId(@Path("surveyId") String surveyId);

        @GET(GET_USERLIST_SURVEY)
        Call<ResponseBody> getSurveyBySurveyIdUserIdRoleZoneDistrictTalukaNagarPalika(@Path("surveyId") int surveyId, @Path("userId") int userId,
                                                                                      @Path("role") int role,
                                                                                      @Path("zone") int zone,
                                                                                      @Path("district") int district,
                                                                                      @Path("taluka") int taluka,
                                                                                      @Path("nagarPalika") int nagarpalika);

        @GET(GET_ACTIVE_SURVEY)
        Call<ResponseBody> getAllActiveSurveyList(@Path("role") String role);

        @GET(GET_ACTIVE_MYBENIFISIARY)
        Call<ResponseBody> getAllActiveMyBeneficiaryList(@Path("role") String role);

        /**
         * The int parts are not RequestBody values, so the Gson converter turns each into a body:
         * 5 is sent as the JSON text 5 with a JSON media type. zone and the other RequestBody
         * parts keep whatever content type the caller gave them.
         */
        @Multipart
        @POST(UPLOAD_SURVEY)
        Call<ResponseBody> addSurveyNewSurvey(@Part("beneficiaryId") int beneficiaryId,
                                              @Part("surveyId") int surveyId,
                                              @Part("userId") int userId,
                                              @Part("role") int role,
                                              @Part("surveyAns") RequestBody ans,
                                              @Part MultipartBody.Part file,
                                              @Part("zone") RequestBody zone,
                                              @Part("district") RequestBody district,
                                              @Part("taluka") RequestBody taluka,
                                              @Part("nagar_palika") RequestBody nagar,
                                              @Part("isUpload") int isUpload);


        /**
         * Posts to the beneficiary upload path but names its parts feedBackFormId and
         * feedBackFormAns. Its int parts are converted through Gson just as in addSurveyNewSurvey.
         */
        @Multipart
        @POST(UPLOAD_MYBENIFISIARY)
        Call<ResponseBody> addMyBeneficiaryNewMyBeneficiary(@Part("feedBackFormId") int id,
                                                            @Part("userId") int userId,
                                                            @Part("role") int role,
                                                            @Part("feedBackFormAns") RequestBody ans,
                                                            @Part MultipartBody.Part file,
                                                            @Part("zone") RequestBody zone,
                                                            @Part("district") RequestBody district,
                                                            @Part("taluka") RequestBody taluka,
                                                            @Part("nagar_palika") RequestBody nagar,
                                                            @Part("isUpload") int isUpload);

        /**
         * Four string path values fill {id}, {surveyId}, {userId} and {role} by name; none may be
         * null.
         */
        @GET(SURVEY_Detail)
        Call<ResponseBody> getSurveyDetailsByIdSurveyIdUserIdRole(@Path("id") String id, @Path("surveyId") String surveyId, @Path("userId") String userId, @Path("role") String role);

        @GET(GET_SURVEY_PERSON)
        Call<ResponseBody> getSurveyDataBySurveyIdUserIdRole(@Path("surveyId") String surveyId, @Path("userId") String userId, @Path("role") String role);


        /**
         * The beneficiaryId argument fills {mybeneficiaryId}; all three values are strings.
         */
        @GET(GET_MY_BENEFICIARY_PERSON)
        Call<ResponseBody> getMyBeneficiaryDataByMyBeneficiaryIdUserIdRole(@Path("mybeneficiaryId") String beneficiaryId, @Path("userId") String userId, @Path("role") String role);

        @GET(MYBENIFISIARY_PERSON_DETAIL)
        Call<ResponseBody> getMyBeneficiaryDetailsByIdMyBeneficiaryIdUserIdRole(@Path("id") String id, @Path("mybeneficiaryId") String beneficiaryId, @Path("userId") String userId, @Path("role") String role);


        @GET(GET_BEMEFICIARY_LIST)
        Call<ResponseBody> getBeneficiary(@Path("userId") String userId, @Path("role") String role);

        /**
         * Sends twenty-three named parts plus the unnamed file part last. The keys BankName and
         * IFSCCode differ from updateProfile's bankName and IFSC, so each server handler expects
         * its own spelling.
         */
        @Multipart
        @POST(USER_REGISTER)
        Call<ResponseBody> userRegister(
                @Part("gender") RequestBody gender,
                @Part("role") RequestBody role,
                @Part("name") RequestBody name,
                @Part("mobile") RequestBody mobileNo,
                @Part("whatsApp") RequestBody whatsApp,
                @Part("email") RequestBody email,
                @Part("dob") RequestBody dob,
                @Part("aadhaar") RequestBody aadhaar,
                @Part("qualification") RequestBody edu,
                @Part("zone") RequestBody zone,
                @Part("district") RequestBody district,
                @Part("taluka") RequestBody taluka,
                @Part("nagarPalika") RequestBody nagarPalika,
                @Part("address") RequestBody address,
                @Part("PAN") RequestBody Pan,
                @Part("BankName") RequestBody bankName,
                @Part("accNo") RequestBody bankAcc,
                @Part("IFSCCode") RequestBody ifsc,
                @Part("lat") RequestBody lat,
                @Part("lng") RequestBody lng,
                @Part("FB_Link") RequestBody fb,
                @Part("TW_Link") RequestBody tw,
                @Part("INS_Link") RequestBody ins,
                @Part MultipartBody.Part file);
    }

    /**
     * A static interface method, called as Url.getWebService(). Each call builds a new
     * OkHttpClient and Retrofit, so services from separate calls share no connection pool or
     * dispatcher.
     */
    static GRYBWebService getWebService() {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        // All three timeouts are ten minutes. The read and write limits apply to each socket
        // operation rather than the whole call, so a slow but steady transfer can run longer in
        // total.
        httpClient.connectTimeout(10, TimeUnit.MINUTES);
        httpClient.readTimeout(10, TimeUnit.MINUTES);
        httpClient.writeTimeout(10, TimeUnit.MINUTES);

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // Only request/response lines; bodies and headers carry passwords and the API key
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);

        // Runs once per call as an application interceptor, before the logging one, because it was
        // added first. It copies the request with two extra headers: "Connection: close" asks the
        // server to end the connection after the reply, and the second header's name and value
        // come from AppConstant.
        httpClient.addInterceptor(chain -> {
            Request request = chain.request()
                    .newBuilder().addHeader("Connection", "close")
                    .addHeader(AppConstant.HEADER_KEY, AppConstant.HEADER_KEY_VALUE)
                    .build();
            // proceed hands the rebuilt request to the next interceptor, logging, and then to the
            // network. The response comes back unchanged.
            return chain.proceed(request);
        }).addInterceptor(logging);

        // The Gson converter never handles replies here, because Retrofit's built-in converters
        // take ResponseBody first; it only encodes non-RequestBody @Part values such as the int
        // parts. The system property gryb.url, when set, replaces URL_BASE for the whole service
        // and must also end with a slash.
        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(System.getProperty("gryb.url", URL_BASE))
                .client(httpClient.build())
                .build();

        // create checks that GRYBWebService is an interface and returns its proxy; method
        // annotations are parsed later, on first use.
        return retrofit.create(GRYBWebService.class);
    }
}

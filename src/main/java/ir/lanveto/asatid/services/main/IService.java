/*
 * Declares the server's REST endpoints as a Retrofit interface; RestClient.getIService() supplies
 * the implementation, and task classes such as SetMessageReadTask call one method and execute it.
 * Every method except login returns a raw ResponseBody, so CommonAsyncTask can parse success and
 * error bodies itself; login returns a parsed LoginRes. Paths are relative to BASE_URL, and many
 * GET filters are fixed in the path, with only the varying value passed as a query parameter.
 */
package ir.lanveto.asatid.services.main;

import ir.lanveto.asatid.services.model.ChangePass;
import ir.lanveto.asatid.services.model.InputSendRevesionRequest;
import ir.lanveto.asatid.services.model.InputSetRollcall;
import ir.lanveto.asatid.services.model.InputSubmitScore;
import ir.lanveto.asatid.services.model.Login;
import ir.lanveto.asatid.services.model.LoginRes;
import ir.lanveto.asatid.services.model.ResetPass;
import ir.lanveto.asatid.services.model.TimePeriodInput;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface IService {
    boolean isLog = false;
    /**
     * Interface constants are implicitly public static final, so BASE_URL is computed once, when
     * IService is first initialized.
     */
    String BASE_URL = RestClient.getBaseUrl();

    /**
     * Query fragments that start with & so they can be appended to a get-by-params URL; they
     * request the hash and id fields of the nested fileMetadatas and fileMetadataPics relations,
     * reached through selectedLessons.
     */
    String selectedLessonsPicFields = "&getResultByParams[Rel][selectedLessons][Rel][st][Rel][person][Rel][fileMetadatas][Rel][fileMetadataPics][Rel][file][fields][]=hash&getResultByParams[Rel][selectedLessons][Rel][st][Rel][person][Rel][fileMetadatas][fields][]=id&getResultByParams[Rel][selectedLessons][Rel][st][Rel][person][Rel][fileMetadatas][Rel][fileMetadataPics][fields][]=id";
    /**
     * The same fragment as selectedLessonsPicFields, but starting one relation lower, at st.
     */
    String studentPicFields = "&getResultByParams[Rel][st][Rel][person][Rel][fileMetadatas][Rel][fileMetadataPics][Rel][file][fields][]=hash&getResultByParams[Rel][st][Rel][person][Rel][fileMetadatas][fields][]=id&getResultByParams[Rel][st][Rel][person][Rel][fileMetadatas][Rel][fileMetadataPics][fields][]=id";
    @POST("v1/users/admins/update-password")
    Call<ResponseBody> changePass(@Body ChangePass changePass);


    @POST("v1/users/securities/reset-password")
    Call<ResponseBody> resetPass(@Body ResetPass resetPass);

    /**
     * login parses the body into LoginRes; loginRaw hits the same endpoint and returns the raw body.
     */
    @POST("v1/users/securities/login")
    Call<LoginRes> login(@Body Login login);

    @POST("v1/users/securities/login")
    Call<ResponseBody> loginRaw(@Body Login login);

    @GET("v1/users/admins/get-list-of-amoozesh-course")
    Call<ResponseBody> getMyLesson();

    /**
     * The filter denote eq SEMESTER is fixed in the path, as is the _request_ value, so the call
     * takes no arguments.
     */
    @GET("v1/base_information/domains/get-by-params?filter[filters][1][field]=denote&filter[filters][1][operator]=eq&filter[filters][1][value]=SEMESTER&_request_=7edc6e416572b49c325a4581cbae2d99")
    Call<ResponseBody> getTerms();

    /**
     * The field and operator of the id filter are in the path, and its value comes from
     * presentedLessonId; results sort by last name, then by first name.
     */
    @GET("v1/lesson/presented_lesson/presented-lessons/get-by-params?sort[1][field]=person.last_name&sort[1][dir]=asc&sort[2][field]=person.first_name&sort[2][dir]=asc&filter[filters][1][field]=id&filter[filters][1][operator]=eq&_request_=4527d12ba6513ff031153be1d7873250")
    Call<ResponseBody> getSessionAndStudent(@Query("filter[filters][1][value]") String presentedLessonId);

    /**
     * Sends the whole list as one JSON array body.
     */
    @POST("v1/base_information/education-calendars/time-period")
    Call<ResponseBody> getTimePeriod(@Body List<TimePeriodInput> timePeriodInputs);

    @GET("v1/base_information/domains/get-by-params?filter[filters][1][field]=denote&filter[filters][1][value]=PROCESS_STATUS&filter[filters][1][operator]=eq&_request_=5f66c3d727ef116c1968718d3d6a7d6e")
    Call<ResponseBody> getProcessStatus();

    @POST("v1/lesson/presented_lesson/rollcalls")
    Call<ResponseBody> sendRollcalls(@Body List<InputSetRollcall> inputSetRollcalls);

    /**
     * Uses the same path, filter and sort as getSessionAndStudent; only the _request_ value
     * differs.
     */
    @GET("v1/lesson/presented_lesson/presented-lessons/get-by-params?sort[1][field]=person.last_name&sort[1][dir]=asc&sort[2][field]=person.first_name&sort[2][dir]=asc&filter[filters][1][field]=id&filter[filters][1][operator]=eq&_request_=d616a1eb12d59a2ad427ccdf0d5b453c")
    Call<ResponseBody> getStudentAndScoreForSubmitScore(@Query("filter[filters][1][value]") String presentedLessonId);

    /**
     * year and term fill filter slots 1 and 2; slot 3 compares professor_id with the literal
     * $authenticated_teacher$, and results are grouped by id with two count aggregates.
     */
    @GET("v1/lesson/presented_lesson/presented-lessons/get-by-params?filter[filters][1][field]=year&filter[filters][1][operator]=eq&filter[filters][2][field]=semester&filter[filters][2][operator]=eq&filter[filters][3][field]=professor_id&filter[filters][3][value]=$authenticated_teacher$&filter[filters][3][operator]=eq&groups[]=id&aggregates[1][aggregate]=count&aggregates[1][field]=presentedLessonSessions.presented_lesson_id&aggregates[2][aggregate]=count&aggregates[2][field]=gradeListStatuses.id&access-token=YOUR_ACCESS_TOKEN&_request_=1dee5231d42cb6550918bb6ece2a9492")
    Call<ResponseBody> getClasses(@Query("filter[filters][1][value]") String year, @Query("filter[filters][2][value]") String term);

    /**
     * Sends account_number as a form field in a PUT, not as JSON.
     */
    @FormUrlEncoded
    @PUT("v1/professor/base_information/professors/update")
    Call<ResponseBody> setAccountNumber(@Field("account_number") String accountNumber);

    @POST("v1/grade/grade_list/grade-list-details/update-grade-list-details")
    Call<ResponseBody> sendSubmitScores(@Body List<InputSubmitScore> inputSubmitScores);

    /**
     * The status value is a parameter, while step 235 and the professor filter are fixed.
     */
    @GET("v1/student/revision_process/revision-processes/get-by-params?filter[filters][1][field]=status&filter[filters][1][operator]=eq&filter[filters][2][field]=step&filter[filters][2][value]=235&filter[filters][2][operator]=eq&filter[filters][3][field]=gradeListDetail.presentedLessonGradeList.presentedLesson.professor_id&filter[filters][3][value]=$authenticated_teacher$&filter[filters][3][operator]=eq&_request_=376577f5591f474ba38c234e03c91656")
    Call<ResponseBody> getRevisionPeoples(@Query("filter[filters][1][value]") String status);

    @POST("v1/student/revision_process/revision-processes/update-status")
    Call<ResponseBody> sendRevisionRequest(@Body InputSendRevesionRequest inputSendRevesionRequest);

    @GET("v1/professor/base_information/professors/get-by-params?_request_=221b2ffa1f42ff9fa05bf99ce94cecdc")
    Call<ResponseBody> getProfile();

    /**
     * The parameter named status fills the request_number filter in slot 2.
     */
    @GET("v1/student/revision_process/revision-processes/get-by-params?filter[filters][2][field]=request_number&filter[filters][2][operator]=eq&filter[filters][1][field]=gradeListDetail.presentedLessonGradeList.presentedLesson.professor_id&filter[filters][1][value]=$authenticated_teacher$&filter[filters][1][operator]=eq&_request_=375fe39437df5ec4d9a8cedab8447da6")
    Call<ResponseBody> getRevisionRequest(@Query("filter[filters][2][value]") String status);

    /**
     * Uses the same URL and query as getExamQuestionFileWithHash; the file is chosen by hash.
     */
    @GET("v1/archive/manage/archives?keepAcceptRate=144")
    Call<ResponseBody> getQuestionPic(@Query("hash") String hash);

    /**
     * In this multipart call the file part carries its own name, "files" as built in
     * UploadQuestionTask, while the id part is named here.
     */
    @POST("v1/grade/grade_list/exam-pics/upload")
    @Multipart
    Call<ResponseBody> uploadQuestion(@Part MultipartBody.Part filepart, @Part("presented_lesson_id") RequestBody presented_lesson_id);

    /**
     * id is inserted into the path, not into the query.
     */
    @GET("v1/grade/grade_list/exam-pics/get-question/{id}")
    Call<ResponseBody> getExamQuestionHash(@Path("id") String id);

    @GET("v1/archive/manage/archives?keepAcceptRate=144")
    Call<ResponseBody> getExamQuestionFileWithHash(@Query("hash") String hash);

    /**
     * Unlike getQuestionPic, this fixes width and height at 300 and adds a base64 parameter.
     */
    @GET("v1/archive/manage/archives?keepAcceptRate=143&width=300&height=300&base64=143")
    Call<ResponseBody> getPic(@Query("hash") String hash);

    /**
     * The id is sent form-encoded; the int passed by SetMessageReadTask widens to long here.
     */
    @FormUrlEncoded
    @POST("v1/notification/messages/read")
    Call<ResponseBody> setMessageRead(@Field("id") long id);


    /**
     * take and skip page through messages sorted newest first by message.created_time.
     */
    @GET("v1/notification/messages/get-by-params?filter[filters][1][field]=message.recipient_id&filter[filters][1][value]=$authenticated_teacher$&filter[filters][1][operator]=eq&filter[filters][2][field]=recipient_type&filter[filters][2][operator]=eq&filter[filters][2][value]=Professor&flat=1&sort[1][field]=message.created_time&sort[1][dir]=desc&_request_=99fe7dcc903775d23dec491fa499c7cd")
    Call<ResponseBody> getMessages(@Query("take") int take,@Query("skip") int skip);

}

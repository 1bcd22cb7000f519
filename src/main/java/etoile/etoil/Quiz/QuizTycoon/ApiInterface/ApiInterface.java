/*
 * Declares the server endpoints for Retrofit, which builds an implementation whose methods each
 * return a Call that the caller executes or enqueues. Every endpoint except the leaderboard is a
 * form-encoded POST, and its @Field names become the form keys; most of them send the user's uid
 * so the server can match the request to an account. Each response body is converted into the
 * model class named in its Call type, and the paths are resolved against the base URL given when
 * Retrofit builds the interface.
 */
package etoile.etoil.Quiz.QuizTycoon.ApiInterface;

import etoile.etoil.Quiz.QuizTycoon.Models.ChangePasswordModel;
import etoile.etoil.Quiz.QuizTycoon.Models.EditProfileModel;
import etoile.etoil.Quiz.QuizTycoon.Models.FbRegisterModel;
import etoile.etoil.Quiz.QuizTycoon.Models.ForgotPasswordModel;
import etoile.etoil.Quiz.QuizTycoon.Models.LeaderBoardModel;
import etoile.etoil.Quiz.QuizTycoon.Models.LoginModel;
import etoile.etoil.Quiz.QuizTycoon.Models.OtpSendResendModel;
import etoile.etoil.Quiz.QuizTycoon.Models.OtpVerifyModel;
import etoile.etoil.Quiz.QuizTycoon.Models.QuizAnsSendModel;
import etoile.etoil.Quiz.QuizTycoon.Models.QuizContextModel;
import etoile.etoil.Quiz.QuizTycoon.Models.QuizPlayedUserModel;
import etoile.etoil.Quiz.QuizTycoon.Models.QuizStartEndTimeModel;
import etoile.etoil.Quiz.QuizTycoon.Models.RegisterModel;
import etoile.etoil.Quiz.QuizTycoon.Models.SpinRollModel;
import etoile.etoil.Quiz.QuizTycoon.Models.SpinnerDataModel;
import etoile.etoil.Quiz.QuizTycoon.Models.TaskModel;
import etoile.etoil.Quiz.QuizTycoon.Models.UserContextInfoModel;
import etoile.etoil.Quiz.QuizTycoon.Models.UserInfoWalletModel;
import etoile.etoil.Quiz.QuizTycoon.Models.WithdrawAmountModel;

import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface ApiInterface {
    /**
     * Sends all seven registration fields as one form; Retrofit leaves out any field whose value
     * is null instead of sending an empty key.
     */
    @FormUrlEncoded
    @POST("api/registration")
    Call<RegisterModel> RegisterUser(@Field("name") String name,
                                     @Field("email") String email,
                                     @Field("country_code") String country_code,
                                     @Field("phone") String phone,
                                     @Field("password") String password,
                                     @Field("uid") String uid,
                                     @Field("referral_code") String referral_code);

    @FormUrlEncoded
    @POST("api/login")
    Call<LoginModel> getLoginDetails(@Field("email") String email,
                                    @Field("password") String password);

    @FormUrlEncoded
    @POST("api/edit_profile")
    Call<EditProfileModel> saveProfileEdit(@Field("uid") String uid,
                               @Field("name") String user_name);

    @FormUrlEncoded
    @POST("api/change_password")
    Call<ChangePasswordModel> SubmitChangePassword(@Field("uid") String uid,
                                                   @Field("oldPassword") String oldPassword,
                                                   @Field("newPassword") String newPassword);

    @FormUrlEncoded
    @POST("api/userinfo")
    Call<UserInfoWalletModel> getWalletInfo(@Field("uid") String uid);

    /**
     * The int amount is written into the form as decimal text, so 500 becomes amount=500.
     */
    @FormUrlEncoded
    @POST("api/withdraw")
    Call<WithdrawAmountModel> sendWithdrawlAmount(@Field("uid") String uid,
                                                  @Field("amount") int amount);

    @FormUrlEncoded
    @POST("api/user_contexts")
    Call<QuizPlayedUserModel> getDetailsofQuiz(@Field("uid") String uid);


    @FormUrlEncoded
    @POST("api/quiz_context")
    Call<QuizContextModel> getQuizContext(@Field("uid") String uid);

    @FormUrlEncoded
    @POST("api/home_screen")
    Call<QuizStartEndTimeModel> getQuizTime(@Field("uid") String uid);

    /**
     * Sends fbId together with name, uid, email and phone as one form.
     */
    @FormUrlEncoded
    @POST("api/fbLogin")
    Call<FbRegisterModel> sendFbDetails(@Field("fbId") String fbId,
                                        @Field("name") String name,
                                        @Field("uid") String uid,
                                        @Field("email") String email,
                                        @Field("phone") String phone);

    @FormUrlEncoded
    @POST("api/forgot_password")
    Call<ForgotPasswordModel> forgotPassword(@Field("email") String email);

    @FormUrlEncoded
    @POST("api/resend_otp")
    Call<OtpSendResendModel> getOtp(@Field("uid") String uid);

    @FormUrlEncoded
    @POST("api/otp_verified")
    Call<OtpVerifyModel> VerifyOtp(@Field("uid") String uid,
                                   @Field("otp") String otp);

    @FormUrlEncoded
    @POST("api/spinner")
    Call<SpinnerDataModel> getSpinnerData(@Field("uid") String uid);

    /**
     * A Call object runs only once, so a second spin needs a fresh call from this method or a
     * clone of the previous one.
     */
    @FormUrlEncoded
    @POST("api/spinner_roll")
    Call<SpinRollModel> getSpinRollingSetails(@Field("uid") String uid,
                                              @Field("point_id") String point_id);

    @FormUrlEncoded
    @POST("api/user_context_info")
    Call<UserContextInfoModel> getUserContextInfoData(@Field("uid") String uid,
                                                      @Field("context_id") String context_id);

    @GET("api/quiz_leaderboard")
    Call<LeaderBoardModel> getLeaderBoardDetails();

    @FormUrlEncoded
    @POST("api/task")
    Call<TaskModel> getTaskMessage (@Field("uid") String uid);

    /**
     * The quiz list is sent as a repeated quiz[] key, one entry per JSONObject. By default
     * Retrofit turns each object into text with toString, so three answers give three quiz[] pairs
     * alongside uid, context_id and quiz1.
     */
    @FormUrlEncoded
    @POST("api/get_quiz_answer")
    Call<QuizAnsSendModel> sendQuizAns(@Field("uid") String uid,
                                       @Field("context_id") String context_id,
                                       @Field("quiz1") String quiz1,
                                       @Field("quiz[]") List<JSONObject> quiz);

}

/*
 * Shows the user's reward wallet and lets them ask for a cash withdrawal. onCreate reads the user
 * id from the session and, when online, calls getUserBalanceInfo. That call fills the balance
 * texts and stores the minimum withdrawal and wallet values. WithdrawalAmmount checks the typed
 * amount against those stored values and hands it to sendWithdrawalRequest, which shows the
 * server's message and the new balance. Both requests share one progress dialog field, so
 * onDestroy can close whichever dialog is open.
 */
package etoile.etoil.Quiz.QuizTycoon.Activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import etoile.etoil.Quiz.QuizTycoon.ApiClient.ApiClient;
import etoile.etoil.Quiz.QuizTycoon.ApiInterface.ApiInterface;
import etoile.etoil.Quiz.QuizTycoon.AppConfig.SessionManager;
import etoile.etoil.Quiz.QuizTycoon.Models.UserInfoWalletModel;
import etoile.etoil.Quiz.QuizTycoon.Models.WithdrawAmountModel;
import etoile.etoil.Quiz.QuizTycoon.R;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Response;

public class WithdrawBalance extends AppCompatActivity{

    private EditText withdraw;
    private TextView walletBal, rupeas, txt_withdraw;
    private String  user_id1;
    private SessionManager sessionManager;
    private Toolbar toolbar;
    private CheckNetwork checkNetwork;
    /**
     * Minimum withdrawal and wallet value from the server; both stay 0 until getUserBalanceInfo
     * succeeds.
     */
    private int MinWithdrawBal;
    private int UWallet;
    /**
     * Shared by both requests; each request replaces it with a new dialog, so it always refers to
     * the latest one.
     */
    private ProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_balance);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        sessionManager = new SessionManager(this);

        checkNetwork = new CheckNetwork(this);
        // Checked only once; without a connection the balance is never loaded and the withdrawal
        // gate below stays closed.
        boolean isInternet = checkNetwork.isNetworkAvailable();

        walletBal = findViewById(R.id.walletBal);
        withdraw = findViewById(R.id.withdraw);
        rupeas = findViewById(R.id.rupeas);
        txt_withdraw = findViewById(R.id.txt_withdraw);
        HashMap<String, String> user = sessionManager.getUserDetails();
        if(user != null && user.size() > 0){
            user_id1 = user.get("uId");
        }

        //dialog
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Both buttons only close the dialog; neither retries the load.
        builder.setMessage("Please Check Internet Connection")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();

                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();

                    }
                });
        final AlertDialog alert = builder.create();
        if(isInternet == true) {
            getUserBalanceInfo(user_id1);
        } else {
            alert.show();
        }
    }

    private void getUserBalanceInfo(String u_id)
    {
        final ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

        pd = new ProgressDialog(this);
        pd.setMessage("Loading please wait...");
        pd.show();

        retrofit2.Call<UserInfoWalletModel> call = apiService.getWalletInfo(u_id);
        call.enqueue(new retrofit2.Callback<UserInfoWalletModel>() {

            @Override
            public void onResponse(Call<UserInfoWalletModel> call, Response<UserInfoWalletModel> response) {

                pd.dismiss();
                UserInfoWalletModel userWalletModel = response.body();
                if (userWalletModel != null){

                    try {
                        // A missing part of the response throws inside the try and is only logged,
                        // so the limits keep their previous values, possibly 0.
                        MinWithdrawBal = userWalletModel.getResponse().getMin_withdraw_amount();
                        UWallet = userWalletModel.getResponse().getWallet();
                        double usercurrentBal = userWalletModel.getResponse().getAmount();
                        // Locale.US grouping shows for example 12345.6 as "12,345.6", whatever the
                        // device language.
                        walletBal.setText("Balance (Based on RP) : Rs."+ NumberFormat.getNumberInstance(Locale.US).format(usercurrentBal));
                        rupeas.setText("Rs. "+userWalletModel.getResponse().getThousand_points());
                        txt_withdraw.setText("Minimum Withdrawal Limit is Rs."+MinWithdrawBal+" *");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailure(Call<UserInfoWalletModel> call, Throwable t) {
                pd.dismiss();
                Toast.makeText(getApplicationContext(), "Check Internet Connection", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A later answer then finds its dialog closed and the window released.
        if (pd != null) {
            pd.dismiss();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        if(item.getItemId() == android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public void WithdrawalAmmount(View view) {

        if (TextUtils.isEmpty(withdraw.getText().toString().trim())) {
            withdraw.setError("Enter Ammount");
            withdraw.requestFocus();

        } else {

            try {

                // parseInt throws for non-digits or values beyond the int range, such as
                // 3000000000, and the catch then marks the field with an error.
                int amountWithdraw = Integer.parseInt(withdraw.getText().toString().trim());
                // Until both values have arrived as positive numbers, a valid amount is ignored
                // with no message.
                if(UWallet>0 && MinWithdrawBal>0) {

                // With a minimum of 100, for example, 150 is sent and the field cleared, while 50
                // is refused with a toast.
                if (amountWithdraw >= MinWithdrawBal)
                {
                    sendWithdrawalRequest(user_id1, amountWithdraw);
                    withdraw.setText("");
                }
                else
                {
                    withdraw.setText(" ");
                    Toast.makeText(getApplicationContext(), "Can't Withdraw, as it's below minimum withdraw limit", Toast.LENGTH_SHORT).show();
                }
            }
            }catch (Exception e)
            {
                withdraw.setError("Enter Ammount");
                withdraw.requestFocus();
                e.printStackTrace();
            }
        }
    }

    private void sendWithdrawalRequest(String u_id, int withdramount)
    {
        final ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

        pd = new ProgressDialog(this);
        pd.setMessage("Loading please wait...");
        pd.show();

        // The amount is sent as typed; the only checks on this side are the minimum and the two
        // positive limits above.
        retrofit2.Call<WithdrawAmountModel> call = apiService.sendWithdrawlAmount(u_id, withdramount);
        call.enqueue(new retrofit2.Callback<WithdrawAmountModel>() {

            @Override
            public void onResponse(Call<WithdrawAmountModel> call, Response<WithdrawAmountModel> response) {

                pd.dismiss();

                WithdrawAmountModel withdrawAmountModel = response.body();

                if (withdrawAmountModel != null){

                    try {

                        // The server's message is shown before the amount is read, so it still
                        // appears if the response part is missing.
                        String desc = withdrawAmountModel.getMessage();
                        Toast.makeText(getApplicationContext(), desc, Toast.LENGTH_SHORT).show();
                        int amount = withdrawAmountModel.getResponse().getAmount();
                        // A zero or negative returned amount leaves the previous balance text in
                        // place.
                        if(amount>0){
                            walletBal.setText("Balance (based on Rp) : Rs "+amount);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailure(Call<WithdrawAmountModel> call, Throwable t) {
                pd.dismiss();
                Toast.makeText(getApplicationContext(), "Check Internet Connection", Toast.LENGTH_SHORT).show();
            }
        });

    }
}

/*
 * Fetches the server's notifications for this device and season and lists them on screen. onCreate
 * sets up the toolbar, the local database and the list, and reads the device's unique id. onStart,
 * which Android runs after onCreate, then calls GetNotification, which sends that id and the
 * stored season code through Retrofit while a non-cancelable progress dialog blocks the screen.
 * The response callback closes the dialog and either binds the results to a new adapter or shows a
 * toast when the first entry carries the placeholder date. Back and the toolbar's up arrow both
 * close the screen.
 */
package com.fenretro.uat.tamilnadu.Navigation;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenretro.uat.tamilnadu.Adaptor.Notification_Adapter;
import com.fenretro.uat.tamilnadu.DataBase.MyDataBase;
import com.fenretro.uat.tamilnadu.Model.Advisory;
import com.fenretro.uat.tamilnadu.Pojo.NotificationResponse;
import com.fenretro.uat.tamilnadu.R;
import com.fenretro.uat.tamilnadu.RetroFit.Api;
import com.fenretro.uat.tamilnadu.RetroFit.ApiClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Notification extends AppCompatActivity {
    Toolbar toolbar;
    ArrayList<Advisory> advisoryList;
    private RecyclerView recyclerView;private Api apiInterface;
    Notification_Adapter notificationAdapter;
    MyDataBase myDataBase;
    String UniqueId;
    RecyclerView.LayoutManager layoutManager;
    private ProgressDialog pDialog;
    private ArrayList<NotificationResponse> NotificationMessage = new ArrayList();

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.display_notification);

        toolbar=findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        myDataBase=new MyDataBase(this,"db_data",null,1);


        advisoryList=new ArrayList<Advisory>();
        recyclerView=findViewById(R.id.RvDisplayPlotList);
        layoutManager = new LinearLayoutManager(Notification.this);
        recyclerView.setLayoutManager(layoutManager);
        // The id is read only once here, so every refetch made while this activity instance lives
        // sends the same value.
        UniqueId=myDataBase.getUniqueId();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Because this runs in onStart rather than onCreate, the list is requested again each time
        // the screen becomes visible, such as after returning from another app.
        GetNotification();
    }

    private void GetNotification() {

            apiInterface = ApiClient.getApiClient().create(Api.class);


        Call<List<NotificationResponse>> call = apiInterface.GetNotificationDetails(UniqueId,myDataBase.getSeasonCode());

        pDialog = new ProgressDialog(this);
        // Each request's callbacks close the dialog shown for it, not a later one shown when the
        // screen came back while this request was still pending.
        final ProgressDialog dialog = pDialog;
        pDialog.setMessage(getResources().getString(R.string.wait));
        // The user cannot dismiss the dialog, so it stays up until one of the two callbacks below
        // closes it.
        pDialog.setCancelable(false);
        pDialog.show();

        call.enqueue(new Callback<List<NotificationResponse>>() {
            @Override
            public void onResponse(Call<List<NotificationResponse>> call, Response<List<NotificationResponse>> response) {
                dialog.dismiss();
                NotificationMessage = (ArrayList<NotificationResponse>) response.body();

                // A null or empty body leaves the list as it was and shows no message.
                if (NotificationMessage != null && NotificationMessage.size() > 0) {

                    // Only the first entry is checked. If its date is the default
                    // 0001-01-01T00:00:00 value, the whole response counts as no notifications;
                    // otherwise every entry is shown.
                    if (!NotificationMessage.get(0).getNotificationDate().equals("0001-01-01T00:00:00")) {
                        notificationAdapter = new Notification_Adapter(Notification.this, NotificationMessage);

                       recyclerView.setAdapter(notificationAdapter);
                        notificationAdapter.notifyDataSetChanged();
                    }

                    else
                        {
                        Toast.makeText(Notification.this,R.string.no_notification_found,Toast.LENGTH_SHORT).show();

                    }
                }
            }

            @Override
            public void onFailure(Call<List<NotificationResponse>> call, Throwable t) {
                // A network or parsing failure only closes the dialog; the list keeps what it
                // showed before and no message appears.
                dialog.dismiss();

            }
        });
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // android.R.id.home is the up arrow enabled in onCreate.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);

    }

    public boolean onKeyDown(int keyCode, KeyEvent event)   {
        // Every key but back goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK)   {
            finish();
          return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}

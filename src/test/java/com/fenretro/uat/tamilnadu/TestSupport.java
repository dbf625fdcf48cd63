/*
 * Helpers shared by the tests. They give access to the application context and the app's database,
 * start the server, and send HTTP calls to it. They also switch the reported network, answer
 * camera requests, and poll the main looper until a condition holds. loggedInFarmer ties these
 * together: it starts the server, registers a farmer, stores it on the phone and marks the phone
 * online, so most tests call it first.
 */
package com.fenretro.uat.tamilnadu;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.fenretro.uat.tamilnadu.Config.Config;
import com.fenretro.uat.tamilnadu.DataBase.MyDataBase;
import com.fenretro.uat.tamilnadu.Pojo.LoginResponse;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import standin.StandInServer;

/** What the jobs' tests share: the stand-in server, the network switch, the camera, waiting for replies. */
public final class TestSupport {

    private TestSupport() {
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    public static MyDataBase db() {
        // Every call opens a new MyDataBase over "db_data" at version 1, so callers share data
        // through the database, not through one helper object.
        return new MyDataBase(context(), "db_data", null, 1);
    }

    public static void startServer() {
        StandInServer.start();
    }

    /** A call on the stand-in (admin routes, the SMS log); returns the body. */
    public static String http(String method, String path, String jsonBody) {
        // A body is written, as UTF-8 JSON, only when jsonBody is non-null. Statuses below 400
        // read the normal stream and others the error stream, so an error reply is returned as
        // text, not thrown. A null stream gives "". An IOException fails the test with the path as
        // its message.
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(Config.HOST + path).openConnection();
            c.setRequestMethod(method);
            if (jsonBody != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream o = c.getOutputStream()) {
                    o.write(jsonBody.getBytes(StandardCharsets.UTF_8));
                }
            }
            try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
                return in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new AssertionError(path, e);
        }
    }

    /** What the stand-in holds: Farmers, Sites, RepeatPictures, Reports, AdviceRequests, ... */
    public static JsonObject state() {
        return new Gson().fromJson(http("GET", "admin/state", null), JsonObject.class);
    }

    /** Runs the main looper until the condition holds: replies arrive on other threads. */
    public static void waitFor(BooleanSupplier condition) {
        // Polls for up to 20 seconds. Each round runs the main looper first, so callbacks posted
        // by other threads are delivered before the check. The condition is checked before the
        // deadline, so one that holds just at timeout still passes. fail throws, which ends the
        // loop.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Online reports a connected Wi-Fi network; offline sets no active network at all.
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Answers the activity's last camera request as the camera app would: a JPEG where it asked, and a thumbnail. */
    public static void takePhoto(Activity activity) {
        // Takes the next activity started for a result off the queue and fails unless it is an
        // image capture request.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        if (!MediaStore.ACTION_IMAGE_CAPTURE.equals(request.getAction())) {
            fail("no camera request but " + request);
        }
        Uri out = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The JPEG is written only when the request named an output location; the bitmap in "data"
        // is returned in every case.
        if (out != null) {
            writeJpeg(new File(out.getPath()));
        }
        Intent result = new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, result);
    }

    public static void writeJpeg(File file) {
        try {
            // The parent directory is created first, so the file can be written under a path that
            // does not exist yet. The image is encoded in memory and then written whole.
            file.getParentFile().mkdirs();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", bytes);
            try (FileOutputStream o = new FileOutputStream(file)) {
                o.write(bytes.toByteArray());
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** A farmer registered on the stand-in and stored on the phone, as log-in leaves it. */
    public static LoginResponse loggedInFarmer(String phone) {
        // The server is started here so a test can call this first. The phone number is sent as
        // both MainPhoneNumber and ContactNumber.
        startServer();
        String body = "{\"FirstName\":\"Murugan\",\"LastName\":\"K\",\"FatherFirstName\":\"Kannan\",\"FatherLastName\":\"S\","
                + "\"Gender\":\"Male\",\"Age\":\"40\",\"EducationID\":\"2\",\"CasteID\":\"1\",\"Farmer_photographPath\":\"\","
                + "\"Country\":\"India\",\"StateID\":\"1\",\"DistrictID\":\"11\",\"BlockID\":\"112\",\"VillageID\":\"1121\","
                + "\"StateName\":\"Tamil Nadu\",\"DistrictName\":\"Thanjavur\",\"BlockName\":\"Papanasam\",\"Village\":\"Village\","
                + "\"MainPhoneNumber\":\"" + phone + "\",\"ContactNumber\":\"" + phone + "\",\"LanguageId\":\"1\",\"IMEI\":\"1\","
                + "\"ApkVersion\":\"1.0\",\"UserName\":\"murugan\",\"Password\":\"\",\"TotalAcres\":\"2\",\"Crop\":\"Paddy\","
                + "\"PromoCode\":\"\",\"AgentID\":\"1\",\"WeatherStation\":\"1\",\"IsActive\":\"1\",\"TokenId\":\"t\",\"SeasonId\":0}";
        LoginResponse farmer = new Gson().fromJson(http("POST", "api/InsertFarmerDetails", body), LoginResponse.class);
        farmer.setFlag("0"); // as log-in stores it: the device metadata not sent yet
        db().insertFARMER(farmer);
        // The network is switched to online after the farmer is stored.
        setOnline(true);
        return farmer;
    }
}

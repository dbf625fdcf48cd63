/*
 * A screen fragment that lists advice notifications for the farmer stored in the local database.
 * Offline, it shows the rows cached by the last successful fetch. Online, it first sends each
 * locally queued read status to the server. After every one of those requests has ended, it
 * fetches the list again. Any fetch that returns advice replaces the cached rows, shows the list,
 * and then starts downloads of each image and audio file. The files go into a folder on external
 * storage and are skipped when already present.
 */
package com.fenretro.uat.tamilnadu.Fragment;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenretro.uat.tamilnadu.Adaptor.AdviceNotification_Adaptor;
import com.fenretro.uat.tamilnadu.Config.NetworkUtil;
import com.fenretro.uat.tamilnadu.DataBase.MyDataBase;
import com.fenretro.uat.tamilnadu.Model.AdviceNotification;
import com.fenretro.uat.tamilnadu.Model.AdviceNotification_ReadStatus;
import com.fenretro.uat.tamilnadu.Pojo.AdviceNotificationResponse;
import com.fenretro.uat.tamilnadu.R;
import com.fenretro.uat.tamilnadu.RetroFit.Api;
import com.fenretro.uat.tamilnadu.RetroFit.ApiClient;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Advice extends Fragment {


    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    MyDataBase myDataBase;
    private Api apiInterface;
    private ProgressDialog pDialog;
    /**
     * One entry per fetched row, always built from the first row's ids; no method here reads it.
     */
    private ArrayList<String> AdviceImageIdArray = new ArrayList<>();
    /**
     * Audio and image URLs collected from every fetch; the download methods walk them in order.
     */
    private ArrayList<String> AudioPathArray = new ArrayList<>();
    private ArrayList<String> ImagePathArray = new ArrayList<>();
    String FirstName;
    String LastName;
    String UniqueId;
    /**
     * Number of queued read-status rows. A value above zero makes the online path sync before
     * fetching.
     */
    private int NotificationCount = 0;
    private String ImageId;
    private String ImageType;
    private AdviceNotification adviceNotification;
    private ArrayList<AdviceNotificationResponse> adviceNotificationsArray = new ArrayList<>();
    private AdviceNotification_Adaptor adviceNotification_adaptor;
    /**
     * Shared input for extractFilename, which takes no argument; it must be set to the URL just
     * before each call.
     */
    private String urlDownloadLink = "";
    private String AudiolocalPath;
    private String ImagelocalPath;
    private String AudioDownloadpath;
    private String ImageDownloadpath;
    /**
     * One entry per finished read-status request, null for each failed one. Completion is found by
     * comparing its size with the queue size.
     */
    private ArrayList<String> OfflineUpdateResponse = new ArrayList<>();
    private String AdviceDirectory;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The farmer's id and name are read once here, so a profile changed while this fragment
        // lives is not seen.
        myDataBase = new MyDataBase(getContext(),"db_data",null,1);
        UniqueId = myDataBase.getUniqueId();
        FirstName = myDataBase.getFirstName();
        LastName = myDataBase.getLastName();
        AdviceDirectory = Environment.getExternalStorageDirectory().getPath();
        // mkdir creates only the last folder, under the external storage root; every local file
        // path below is built inside it.
        File folder = new File(AdviceDirectory + File.separator + "UzhavarCamAdvice");
        if (!folder.exists()) {
            folder.mkdir();
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_advice, container, false);

        recyclerView = view.findViewById(R.id.RvAdviceView);
        layoutManager = new LinearLayoutManager(getContext());
        ((LinearLayoutManager) layoutManager).setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        adviceNotificationsArray.clear();
        // Counts the queued read statuses before the list is chosen.
        NotificationCount = myDataBase.getTotalReadStatusCount();
        // Its returned list is dropped; AllReadStatusSync reads the queue again itself.
        myDataBase.getAllAdviceNotificationReadStatus();

        // Only this exact status string counts as offline; any other text returned takes the
        // network path.
        if(NetworkUtil.getConnectivityStatusString(getContext()).equals("Not connected to Internet")) {
            adviceNotificationsArray.clear();
            // Shows whatever insertAdviceNotification stored during the last successful fetch.
            adviceNotificationsArray = myDataBase.getAllAdviceNotification();
            adviceNotification_adaptor = new AdviceNotification_Adaptor(getContext(),adviceNotificationsArray);
            recyclerView.setAdapter(adviceNotification_adaptor);
        } else {
            // Queued statuses are sent first so the list fetched afterwards reflects what the
            // farmer has already read.
            if(NotificationCount > 0) {
                AllReadStatusSync();
            } else {
                getAdviceNotifcation();
            }
        }
   return view;
    }

    private void getAdviceNotifcation() {
        apiInterface = ApiClient.getApiClient().create(Api.class);
        // The request is keyed by the farmer id read in onCreate and the current season code.
        Call<List<AdviceNotificationResponse>> call = apiInterface.GetAdviceNotificationDetails(UniqueId,myDataBase.getSeasonCode());
        pDialog = new ProgressDialog(getContext());
        pDialog.setMessage(getResources().getString(R.string.wait));
        pDialog.show();
        call.enqueue(new Callback<List<AdviceNotificationResponse>>() {
            @Override
            public void onResponse(Call<List<AdviceNotificationResponse>> call, Response<List<AdviceNotificationResponse>> response) {
                pDialog.dismiss();
                // A non-200 response or an empty list leaves the view without an adapter, and a
                // fragment no longer shown is left alone. Only a 200 clears the cached list, so the
                // fetched rows replace it instead of being added to it, and a failed fetch keeps it.
                if(isAdded() && response.code() == HttpURLConnection.HTTP_OK) {
                    myDataBase.deleteAdviceNotification();
                    adviceNotificationsArray = (ArrayList<AdviceNotificationResponse>) response.body();
                    if(adviceNotificationsArray.size() > 0) {
                        // Only the first row is checked. An advice id and image id of "0" join
                        // into "0-0", the server's marker for no advice, and lead to the toast
                        // below.
                        String ImageId = adviceNotificationsArray.get(0).getImageId();
                        String AdviceId = adviceNotificationsArray.get(0).getAdviceId();
                        String AdviceImageId = AdviceId+"-"+ImageId;
                        if(!AdviceImageId.equals("0-0")) {
                            for(int k =0;k<adviceNotificationsArray.size();k++) {
                                AdviceImageIdArray.add(AdviceImageId);
                                AudioPathArray.add(adviceNotificationsArray.get(k).getAdviceAudioPath());
                                ImagePathArray.add(adviceNotificationsArray.get(k).getImagePath());
                                // Each row is copied field by field, but FarmerId is set to this
                                // device's id instead of the value in the response.
                                AdviceNotificationResponse adviceNotificationResponses = new AdviceNotificationResponse();
                                adviceNotificationResponses.setFarmerId(UniqueId);
                                adviceNotificationResponses.setAdviceAudioPath(adviceNotificationsArray.get(k).getAdviceAudioPath());
                                adviceNotificationResponses.setNotificationDate(adviceNotificationsArray.get(k).getNotificationDate());
                                adviceNotificationResponses.setNotificationMessage(adviceNotificationsArray.get(k).getNotificationMessage());
                                adviceNotificationResponses.setTitle(adviceNotificationsArray.get(k).getTitle());
                                adviceNotificationResponses.setImagePath(adviceNotificationsArray.get(k).getImagePath());
                                adviceNotificationResponses.setImageId(adviceNotificationsArray.get(k).getImageId());
                                adviceNotificationResponses.setReceivedOn(adviceNotificationsArray.get(k).getReceivedOn());
                                adviceNotificationResponses.setImageType(adviceNotificationsArray.get(k).getImageType());
                                adviceNotificationResponses.setAdviceRead(adviceNotificationsArray.get(k).getAdviceRead());
                                adviceNotificationResponses.setAdviceId(adviceNotificationsArray.get(k).getAdviceId());
                                myDataBase.insertAdviceNotification(adviceNotificationResponses);
                            }
                            adviceNotification_adaptor = new AdviceNotification_Adaptor(getContext(),adviceNotificationsArray);
                            recyclerView.setAdapter(adviceNotification_adaptor);
                            adviceNotification_adaptor.notifyDataSetChanged();

                            // Downloads start only after the list is on screen, so the list shows
                            // even while files are still missing.
                            ImageDownloadMethod();
                        }
                        else {
                            Toast.makeText(getContext(), R.string.advicenotierror, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
            @Override
            public void onFailure(Call<List<AdviceNotificationResponse>> call, Throwable t) {
                pDialog.dismiss();
            }
        });
    }

    /**
     * Reads the queued read statuses and starts one request for each. An empty queue sends
     * nothing, and then no refetch follows.
     */
    private void AllReadStatusSync() {
        ArrayList<AdviceNotification_ReadStatus> adviceNotification_readStatuses = myDataBase.getAllAdviceNotificationReadStatus();
        // Sends one request per queued status. Completion is detected in the callback by counting
        // responses, from none: the tab keeps this fragment, so an earlier sync's count is dropped.
        OfflineUpdateResponse.clear();
        for(int i =0;i< adviceNotification_readStatuses.size();i++) {
            // These fields are overwritten on each pass; the values are also passed directly, so
            // each request gets its own pair.
            ImageId = adviceNotification_readStatuses.get(i).getImageId();
            ImageType = adviceNotification_readStatuses.get(i).getImageType();
            UpdateReadStatus(ImageId,ImageType);
        }
    }

    /**
     * Sends one read status to the server. Its callbacks record the outcome in
     * OfflineUpdateResponse and decide when the whole batch has ended.
     */
    private void UpdateReadStatus(String imageId, String imageType) {
        apiInterface = ApiClient.getApiClient().create(Api.class);
        // Sent with the current season code, as the fetch is.
        Call<String> call = apiInterface.UpdateAdviceReadStatus(imageId,imageType,myDataBase.getSeasonCode());
        pDialog = new ProgressDialog(getContext());
        // Each request's callbacks close the dialog shown for it, not the one of a later request.
        final ProgressDialog dialog = pDialog;
        pDialog.setMessage(getResources().getString(R.string.wait));
        pDialog.show();
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                dialog.dismiss();
                // Every request that ends counts toward completion. A failed one (an error code
                // here, or onFailure below) counts as null and keeps the queue for the next sync.
                OfflineUpdateResponse.add(response.isSuccessful() ? response.toString() : null);
                // Example: with 3 queued statuses, the third response clears the queue (if none
                // failed) and then refetches.
                if(myDataBase.getAllAdviceNotificationReadStatus().size()==OfflineUpdateResponse.size()) {
                    // The whole queue is deleted only if every request in the batch succeeded. A
                    // single failure keeps all rows, so they are all sent again next time.
                    if(!OfflineUpdateResponse.contains(null)) {
                        myDataBase.deleteAdviceNotificationOffline();
                    }
                    if(isAdded()) {
                        getAdviceNotifcation();
                    }
                }
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                dialog.dismiss();
                OfflineUpdateResponse.add(null);
                // The refetch still happens when the last request to end is a failed one, so the
                // list is always reloaded after the batch.
                if(myDataBase.getAllAdviceNotificationReadStatus().size()==OfflineUpdateResponse.size() && isAdded()) {
                    getAdviceNotifcation();
                }
            }
        });

    }

    /**
     * Starts one background download for each collected image URL whose local file does not exist
     * yet. It then does the same for audio.
     */
    private void ImageDownloadMethod() {

        pDialog = new ProgressDialog(getContext());
        pDialog.setMessage("Please wait Image is downloading...");
        pDialog.setCancelable(false);
        pDialog.show();
        // execute returns at once, so the loop only queues tasks and the dialog below closes
        // before any file has finished.
        for(int i = 0; i<ImagePathArray.size(); i++) {
            ImageDownloadpath = ImagePathArray.get(i);
            urlDownloadLink = ImageDownloadpath;
            String fileName = extractFilename();
            // The local name is the last part of the URL, so two URLs ending in the same name
            // share one file and only the first is fetched.
            ImagelocalPath = AdviceDirectory+File.separator+"UzhavarCamAdvice"+File.separator + fileName;
            File file = new File(ImagelocalPath);
            if(!file.exists()) {
                new DownloadFile().execute(urlDownloadLink, ImagelocalPath);
            }
        }
        pDialog.dismiss();
        AudioDownloadMethod();
    }

    /**
     * Same steps as ImageDownloadMethod, applied to the audio URLs.
     */
    private void AudioDownloadMethod() {

        pDialog = new ProgressDialog(getContext());
        pDialog.setMessage("Please wait Audio is downloading...");
        pDialog.setCancelable(false);
        pDialog.show();
        for(int j = 0; j<AudioPathArray.size(); j++) {
            AudioDownloadpath = AudioPathArray.get(j);
            urlDownloadLink = AudioDownloadpath;
            String fileName = extractFilename();
            AudiolocalPath =  AdviceDirectory +File.separator+"UzhavarCamAdvice"+File.separator + fileName;
            File file = new File(AudiolocalPath);
            if(!file.exists()) {
                new DownloadFile().execute(urlDownloadLink, AudiolocalPath);
            }
        }
        pDialog.dismiss();
    }

    /**
     * Returns the text after the last "/" in urlDownloadLink, or the whole link when it has no
     * "/". For example, "a/b/tip.mp3" gives "tip.mp3". An empty link gives "", so the local path
     * names the folder itself; exists() is then true and no download starts.
     */
    private String extractFilename() {
        String fileName = "";
        if(urlDownloadLink.equals("")) {
            fileName = "";
        }else {
            if (urlDownloadLink.contains("/")) {
                int FileNameStartIndex = urlDownloadLink.lastIndexOf("/");
                fileName = urlDownloadLink.substring(FileNameStartIndex + 1);
            } else {
                fileName = urlDownloadLink;
            }
        }
        return fileName;
    }

    /**
     * Takes the URL as its first argument and the local file path as its second. It copies the
     * body into the file in 1024-byte chunks. The result is always null.
     */
    private class DownloadFile extends AsyncTask<String, Integer, String> {
        @Override
        protected String doInBackground(String... strings) {

            try {
                // url.openStream below opens a second connection; this first one is used only to
                // read the content length.
                URL url = new URL(strings[0]);
                URLConnection connection = url.openConnection();
                connection.connect();
                // getting file length
                int lenghtOfFile = connection.getContentLength();

                // input stream to read file - with 8k buffer
                InputStream input = new BufferedInputStream(url.openStream());

                // Output stream to write file
                OutputStream output = new FileOutputStream(strings[1]);

                // Buffer of 1024 bytes. Example: a 2048-byte file is read in two passes, with
                // progress 50 and then 100.
                byte data[] = new byte[1024];

                // A long total keeps total * 100 from overflowing int on large files before the
                // division.
                long total = 0;
                int count;

                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    publishProgress((int) ((total * 100) / lenghtOfFile));
                    //writing data to file
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();

                // closing streams
                output.close();
                // No onProgressUpdate override exists, so the published progress values are not
                // shown anywhere.
                input.close();

            } catch (Exception e) {
                // Failure returns null just as success does, so callers cannot tell the two apart.
                // The partial file is deleted, so a later run sees it missing and downloads it again.
                new File(strings[1]).delete();
                return null;
            }

            return null;
        }

        /**
         * Adds nothing beyond the superclass; no progress dialog is tied to a download.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * The null result is passed on unused, so no caller learns when a file is done.
         */
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
        }
    }
}

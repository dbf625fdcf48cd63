/*
 * Collects the farmer's location through four linked pickers (state, district, block, village) and
 * passes it to LoginScreen4 along with the registration details from the previous screen. onCreate
 * reads the saved language and the incoming extras, then requests the states. Each successful
 * response fills a name list and a matching id list, then builds that level's spinner. A real pick
 * in any of the first three spinners clears the levels below it and requests the next level for
 * the chosen id. Every name list starts with the select-one placeholder, so spinner position p
 * maps to id index p - 1. The Next button checks all four names before moving on.
 */
package com.fenretro.uat.tamilnadu.Register;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.fenretro.uat.tamilnadu.LanguageHelper.LocaleHelper;
import com.fenretro.uat.tamilnadu.Pojo.LocactionDetailResponse;
import com.fenretro.uat.tamilnadu.R;
import com.fenretro.uat.tamilnadu.RetroFit.Api;
import com.fenretro.uat.tamilnadu.RetroFit.ApiClient;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginScreen3 extends AppCompatActivity {

    /**
     * Registration details received from the previous screen; this screen never changes them and
     * only forwards them.
     */
    private String Name;
    private String Password;
    private String MobileNo;
    private String FarmerFirstName;
    private String FarmerLastName;
    private String FatherFirstName;
    private String FatherLastName;
    private String Sex;
    private String Calender;
    private String SelectedProfileImage;
    private Api apiInterface;
    private String StateName;
    private String DistrictName;
    private String BlockName;
    private String VillageName;
    /**
     * Each level keeps three lists: display names with the placeholder at index 0, ids in response
     * order, and the raw response records. A name at position p pairs with the id at p - 1.
     */
    private ArrayList<String> StateList = new ArrayList<>();
    private ArrayList<String> StateListId = new ArrayList<>();
    private ArrayList<LocactionDetailResponse> StateListDetail = new ArrayList<>();

    private ArrayList<String> DistrictList = new ArrayList<>();
    private ArrayList<String> DistrictListId = new ArrayList<>();
    private ArrayList<LocactionDetailResponse> DistrictListDetail = new ArrayList<>();

    private ArrayList<String> BlockList = new ArrayList<>();
    private ArrayList<String> BlockListId = new ArrayList<>();
    private ArrayList<LocactionDetailResponse> BlockListDetail = new ArrayList<>();

    private ArrayList<String> VillageList = new ArrayList<>();
    private ArrayList<String> VillageListId = new ArrayList<>();
    private ArrayList<LocactionDetailResponse> VillageListDetail = new ArrayList<>();

    /**
     * Ids of the current picks. They are assigned only when a row other than the placeholder is
     * chosen.
     */
    private String StateId;
    private String DistrictId;
    private String BlockId;
    private String VillageId;
    /**
     * A new adapter is created over the level's name list each time that list is filled or
     * cleared.
     */
    ArrayAdapter<String> SpinnerAdapterState;
    ArrayAdapter<String> SpinnerAdapterDistrict;
    ArrayAdapter<String> SpinnerAdapterTaluk;
    ArrayAdapter<String> SpinnerAdapterVillage;
    Spinner SpinnerStateList;
    Spinner SpinnerDistrictList;
    Spinner SpinnerBlockList;
    Spinner SpinnerVillageList;
    /**
     * Shared by all four requests. Each request replaces it with a new dialog, and the dismiss
     * calls act on whichever dialog was created last.
     */
    private ProgressDialog pDialog;
    Button btnNext;
    String IMEINumber;
    /**
     * Read once in onCreate with an empty default, so it is never null. "en" picks the English
     * name column and "ta" picks the native column.
     */
    String language;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same preference file and key that setLocale writes back to, so the language chosen
        // earlier is kept across screens.
        SharedPreferences prefs = getSharedPreferences("Settings", MODE_PRIVATE);
        language = prefs.getString("MYLang", "");
        // The locale is applied before setContentView, so the layout is inflated after the
        // language is set.
        setLocale(language);
        setContentView(R.layout.loginscreen3new);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // setSupportActionBar was just called, so getSupportActionBar returns the toolbar's action
        // bar here. The up arrow it shows is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        SpinnerStateList = findViewById(R.id.spinner);
        SpinnerDistrictList = findViewById(R.id.spinnerDistrict);
        SpinnerBlockList = findViewById(R.id.spinnerTaluk);
        SpinnerVillageList = findViewById(R.id.spinnerVillage);
        btnNext = findViewById(R.id.btnNext);

        // The keys read here must match the keys the previous screen wrote. A missing extra leaves
        // its field null, and the field is forwarded as null.
        Intent intent = getIntent();
        Name = intent.getStringExtra("Name");
        Password = intent.getStringExtra("Password");
        MobileNo = intent.getStringExtra("MobileNo");
        FarmerFirstName = intent.getStringExtra("FarmerFirstName");
        FarmerLastName = intent.getStringExtra("FarmerLastName");
        FatherFirstName = intent.getStringExtra("FatherFirstName");
        FatherLastName = intent.getStringExtra("FatherLastName");
        Sex = intent.getStringExtra("Sex");
        Calender = intent.getStringExtra("Calender");
        IMEINumber = intent.getStringExtra("IMEINumber");
        SelectedProfileImage = intent.getStringExtra("SelectedProfileImage");
        // Only the state level is requested at start. The other levels are requested one by one as
        // picks are made.
        GetSateList();
        // The checks run top-down, so only the first missing level is reported. Picking the
        // placeholder stores its text as the name, and that text is rejected just like null.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A name is still null while its spinner has not been filled yet
                if (StateName == null || StateName.equals(getResources().getString(R.string.selectone))) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.stateError), Toast.LENGTH_SHORT).show();
                } else if (DistrictName == null || DistrictName.equals(getResources().getString(R.string.selectone))) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.districtError), Toast.LENGTH_SHORT).show();
                } else if (BlockName == null || BlockName.equals(getResources().getString(R.string.selectone))) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.blockError), Toast.LENGTH_SHORT).show();
                } else if (VillageName == null || VillageName.equals(getResources().getString(R.string.selectone))) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.villageError), Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(LoginScreen3.this, LoginScreen4.class);
                    intent.putExtra("Name", Name);
                    intent.putExtra("Password", Password);
                    intent.putExtra("MobileNo", MobileNo);
                    intent.putExtra("FarmerFirstName", FarmerFirstName);
                    intent.putExtra("FarmerLastName", FarmerLastName);
                    intent.putExtra("FatherFirstName", FatherFirstName);
                    intent.putExtra("FatherLastName", FatherLastName);
                    intent.putExtra("Sex", Sex);
                    intent.putExtra("Calender", Calender);
                    intent.putExtra("SelectedProfileImage", SelectedProfileImage);
                    // The district keys are spelled "DistricId" and "DistricName", and
                    // LoginScreen4 must read them with exactly that spelling.
                    intent.putExtra("StateId", StateId);
                    intent.putExtra("DistricId", DistrictId);
                    intent.putExtra("BlockId", BlockId);
                    intent.putExtra("VillageId", VillageId);
                    intent.putExtra("StateName", StateName);
                    intent.putExtra("DistricName", DistrictName);
                    intent.putExtra("BlockName", BlockName);
                    intent.putExtra("VillageName", VillageName);
                    intent.putExtra("IMEINumber", IMEINumber);
                    startActivity(intent);
                }
            }
        });

    }

    /**
     * Empties all three state lists and puts the placeholder back at index 0 before the request,
     * so the response is appended after it.
     */
    private void GetSateList() {
        StateList.clear();
        StateListId.clear();
        StateListDetail.clear();
        StateList.add(getResources().getString(R.string.selectone));
        getStateList();
    }

    // Method to implement State List into Spinner List
    public void SpinnerStateList() {
        // Creating adapter for spinner

        SpinnerAdapterState = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, StateList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The simple_spinner_item layout's root is a TextView, so this cast holds. The
                // closed spinner always shows black text.
                View v = super.getView(position, convertView, parent);
                ((TextView) v).setTextColor(Color.parseColor("#000000"));
                return v;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View v = super.getDropDownView(position, convertView, parent);
                // Dropdown rows get a white background and black text, so they stay readable
                // whatever the theme colours are.
                v.setBackgroundColor(Color.parseColor("#ffffff"));
                ((TextView) v).setTextColor(Color.parseColor("#000000"));
                return v;
            }
        };

        // Drop down layout style
        SpinnerAdapterState.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        SpinnerStateList.setAdapter(SpinnerAdapterState);


        /**
         * on select spinner item values.
         * */
        SpinnerStateList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The name is stored even for position 0, so choosing the placeholder turns
                // StateName into the select-one text.
                StateName = parent.getItemAtPosition(position).toString();
                // Choosing the placeholder changes only the name. Lower levels, their lists and
                // StateId keep their values.
                if (position == 0) {

                } else {
                    // The placeholder shifts every name by one. For example, position 3 reads
                    // StateListId.get(2), which is the third state in the response.
                    StateId = StateListId.get(position - 1);
                    // The clear has to run first, because it empties DistrictList. The placeholder
                    // added next then lands at index 0.
                    StateSelectionClear();
                    DistrictList.add(getResources().getString(R.string.selectone));
                    // The district spinner keeps its old adapter until this response arrives and
                    // SpinnerDistrictList builds a new one.
                    getDistrictsList(StateId);
                }
            }

            // Nothing is done here. The names and ids keep their last values.
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    // Method to implement District List into Spinner List
    public void SpinnerDistrictList() {
        // Creating adapter for spinner
        SpinnerAdapterDistrict = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, DistrictList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                ((TextView) v).setTextColor(Color.parseColor("#000000"));
                return v;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View v = super.getDropDownView(position, convertView, parent);
                v.setBackgroundColor(Color.parseColor("#ffffff"));
                ((TextView) v).setTextColor(Color.parseColor("#000000"));
                return v;
            }
        };

        // Drop down layout style
        SpinnerAdapterDistrict.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        SpinnerDistrictList.setAdapter(SpinnerAdapterDistrict);


        /**
         * on select spinner item values.
         * */
        SpinnerDistrictList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same rule as the state spinner: position 0 stores the placeholder text, which
                // the Next check rejects.
                DistrictName = parent.getItemAtPosition(position).toString();
                if (position == 0) {

                } else {
                    // Position p reads the id at p - 1. For example, the first real district at
                    // position 1 reads DistrictListId.get(0).
                    DistrictId = DistrictListId.get(position - 1);
                    // Clears the block and village lists before the block placeholder is added, so
                    // the placeholder sits at index 0.
                    DistrictSelectionClear();
                    BlockList.add(getResources().getString(R.string.selectone));
                    // getBlockList is passed the chosen district id.
                    getBlockList(DistrictId);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    // Method to implement Block List into Spinner List
    public void SpinnerBlockListMethod() {
        // Creating adapter for spinner
        SpinnerAdapterTaluk = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, BlockList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                ((TextView) v).setTextColor(Color.parseColor("#000000"));
                return v;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View v = super.getDropDownView(position, convertView, parent);
                v.setBackgroundColor(Color.parseColor("#ffffff"));
                ((TextView) v).setTextColor(Color.parseColor("#000000"));
                return v;
            }
        };

        // Drop down layout style
        SpinnerAdapterTaluk.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        SpinnerBlockList.setAdapter(SpinnerAdapterTaluk);


        /**
         * on select spinner item values.
         * */
        SpinnerBlockList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Storing the placeholder text here makes the Next check report a block error
                // until a real block is chosen.
                BlockName = parent.getItemAtPosition(position).toString();
                if (position == 0) {

                } else {
                    // Position p maps to BlockListId at p - 1, the same offset as the levels
                    // above.
                    BlockId = BlockListId.get(position - 1);
                    // A new block clears only the village lists and name. District and block
                    // choices stay as they are.
                    VillageName = null;
                    // The id list is emptied together with the names, so the offset of one still
                    // holds once the village response is appended.
                    VillageListId.clear();
                    VillageList.clear();
                    // The village spinner shows the old adapter until getVillageList's response
                    // rebuilds it over this list.
                    VillageList.add(getResources().getString(R.string.selectone));
                    getVillageList(BlockId);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    // Method to implement Village List into Spinner List
    public void VillageSpinnerList() {
        // Creating adapter for spinner
        SpinnerAdapterVillage = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, VillageList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                ((TextView) v).setTextColor(Color.parseColor("#000000"));
                return v;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View v = super.getDropDownView(position, convertView, parent);
                v.setBackgroundColor(Color.parseColor("#ffffff"));
                ((TextView) v).setTextColor(Color.parseColor("#000000"));
                return v;
            }
        };

        // Drop down layout style
        SpinnerAdapterVillage.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        SpinnerVillageList.setAdapter(SpinnerAdapterVillage);


        /**
         * on select spinner item values.
         * */
        SpinnerVillageList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The last level: a pick only records the name and, below, the id. No further
                // request follows.
                VillageName = parent.getItemAtPosition(position).toString();
                if (position == 0) {

                } else {
                    // Position p reads VillageListId at p - 1. Position 0 leaves VillageId
                    // unchanged.
                    VillageId = VillageListId.get(position - 1);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    private void getStateList() {
        // A new Api instance is created for each request from the shared Retrofit client.
        apiInterface = ApiClient.getApiClient().create(Api.class);
        // The two fixed arguments are the same in all four requests. Only the parent id differs
        // between levels.
        Call<List<LocactionDetailResponse>> responseCall = apiInterface.GetAllStateMaster("Kharif2020", "0");
        pDialog = new ProgressDialog(this);
        pDialog.setMessage(getResources().getString(R.string.wait));
        // The dialog appears before enqueue and is dismissed in both callbacks, so it stays up for
        // exactly one round trip.
        pDialog.show();
        // enqueue returns at once. Retrofit on Android runs these callbacks on the main thread,
        // which lets them rebuild spinners directly.
        responseCall.enqueue(new Callback<List<LocactionDetailResponse>>() {
            @Override
            public void onResponse(Call<List<LocactionDetailResponse>> call, Response<List<LocactionDetailResponse>> response) {
                // The dialog is dismissed first, for any status code.
                pDialog.dismiss();
                // Only a 200 status fills the lists. Any other status leaves them as they were and
                // builds no adapter.
                if (response.isSuccessful() && response.code() == HttpURLConnection.HTTP_OK) {
                    // The body replaces the list created at the field, so StateListDetail now
                    // refers to the response's own list.
                    StateListDetail = (ArrayList<LocactionDetailResponse>) response.body();
                    // With an empty body the loop is skipped. The spinner is still built, showing
                    // only the placeholder.
                    if (StateListDetail.size() > 0) {
                        for (int j = 0; j < StateListDetail.size(); j++) {
                            String state_name, state_id;
                            // Language decides which name column fills the spinner. With any value
                            // other than "en" or "ta", no names are added.
                            if (language.equals("en")) {
                                state_name = StateListDetail.get(j).getStateName();
                                StateList.add(state_name);
                            } else if (language.equals("ta")) {
                                state_name = StateListDetail.get(j).getStateNameNative();
                                StateList.add(state_name);
                            }
                            // An id is added for every record, in response order, which is the
                            // order the spinner positions are mapped by.
                            state_id = StateListDetail.get(j).getStateID();
                            StateListId.add(state_id);
                        }
                    }
                    // The adapter is built after the loop, so it wraps the complete list.
                    SpinnerStateList();
                }
            }

            @Override
            public void onFailure(Call<List<LocactionDetailResponse>> call, Throwable t) {
                // On a network failure there is no message or retry. The state spinner gets no
                // adapter, StateName stays null, and Next reports the state error.
                pDialog.dismiss();
            }
        });

    }

    /**
     * Called only from the state listener, after StateSelectionClear and the placeholder have
     * reset DistrictList.
     */
    private void getDistrictsList(String stateId) {
        apiInterface = ApiClient.getApiClient().create(Api.class);
        Call<List<LocactionDetailResponse>> responseCall = apiInterface.GetAllDistrictMaster(stateId, "Kharif2020", "0");
        pDialog = new ProgressDialog(this);
        pDialog.setMessage(getResources().getString(R.string.wait));
        pDialog.show();
        responseCall.enqueue(new Callback<List<LocactionDetailResponse>>() {
            @Override
            public void onResponse(Call<List<LocactionDetailResponse>> call, Response<List<LocactionDetailResponse>> response) {
                pDialog.dismiss();
                // Without a 200 status the district lists keep only the placeholder, and the
                // spinner keeps the adapter StateSelectionClear did not replace.
                if (response.isSuccessful() && response.code() == HttpURLConnection.HTTP_OK) {
                    DistrictListDetail = (ArrayList<LocactionDetailResponse>) response.body();
                    // Unlike the state request there is no size check. An empty body just skips
                    // the loop and leaves the placeholder alone.
                    for (int j = 0; j < DistrictListDetail.size(); j++) {
                        String dstrict_name, district_id;
                        if (language.equals("en")) {
                            dstrict_name = DistrictListDetail.get(j).getDistrictName();
                            DistrictList.add(dstrict_name);
                        } else if (language.equals("ta")) {
                            dstrict_name = DistrictListDetail.get(j).getDistrictNameNative();
                            DistrictList.add(dstrict_name);
                        }
                        // The id is appended whatever the language, in the same order the names
                        // were read.
                        district_id = DistrictListDetail.get(j).getDistrictID();
                        DistrictListId.add(district_id);
                    }
                    // A new adapter replaces the old one, which makes the spinner show the
                    // refreshed list.
                    SpinnerDistrictList();
                }
            }

            @Override
            public void onFailure(Call<List<LocactionDetailResponse>> call, Throwable t) {
                pDialog.dismiss();
            }
        });

    }

    /**
     * The list reset happens in the district listener before this call, so the results are
     * appended after the placeholder.
     */
    private void getBlockList(String districtId) {
        apiInterface = ApiClient.getApiClient().create(Api.class);
        Call<List<LocactionDetailResponse>> responseCall = apiInterface.GetAllBlockMaster(districtId, "Kharif2020", "0");
        pDialog = new ProgressDialog(this);
        pDialog.setMessage(getResources().getString(R.string.wait));
        pDialog.show();
        responseCall.enqueue(new Callback<List<LocactionDetailResponse>>() {
            @Override
            public void onResponse(Call<List<LocactionDetailResponse>> call, Response<List<LocactionDetailResponse>> response) {
                pDialog.dismiss();
                // A status other than 200 leaves BlockList holding only the placeholder.
                if (response.isSuccessful() && response.code() == HttpURLConnection.HTTP_OK) {
                    BlockListDetail = (ArrayList<LocactionDetailResponse>) response.body();
                    for (int j = 0; j < BlockListDetail.size(); j++) {
                        String Block_name, block_id;
                        if (language.equals("en")) {
                            Block_name = BlockListDetail.get(j).getBlockName();
                            BlockList.add(Block_name);
                        } else if (language.equals("ta")) {
                            Block_name = BlockListDetail.get(j).getBlockNameNative();
                            BlockList.add(Block_name);
                        }
                        // The id is appended in response order, matching position - 1 in the block
                        // listener.
                        block_id = BlockListDetail.get(j).getBlockID();
                        BlockListId.add(block_id);
                    }
                    // Building the adapter also attaches the block listener, so picks are handled
                    // only after the list has arrived.
                    SpinnerBlockListMethod();
                }
            }

            @Override
            public void onFailure(Call<List<LocactionDetailResponse>> call, Throwable t) {
                pDialog.dismiss();
            }
        });

    }

    /**
     * The block listener has already emptied VillageList and VillageListId and added the
     * placeholder before this runs.
     */
    private void getVillageList(String blockId) {
        apiInterface = ApiClient.getApiClient().create(Api.class);
        Call<List<LocactionDetailResponse>> responseCall = apiInterface.GetAllVillageMaster(blockId, "Kharif2020", "0");
        pDialog = new ProgressDialog(this);
        pDialog.setMessage(getResources().getString(R.string.wait));
        pDialog.show();
        responseCall.enqueue(new Callback<List<LocactionDetailResponse>>() {
            @Override
            public void onResponse(Call<List<LocactionDetailResponse>> call, Response<List<LocactionDetailResponse>> response) {
                pDialog.dismiss();
                // A status other than 200 leaves only the placeholder in VillageList.
                if (response.isSuccessful() && response.code() == HttpURLConnection.HTTP_OK) {
                    VillageListDetail = (ArrayList<LocactionDetailResponse>) response.body();
                    for (int j = 0; j < VillageListDetail.size(); j++) {
                        String village_name, village_id;
                        if (language.equals("en")) {
                            village_name = VillageListDetail.get(j).getVillageName();
                            VillageList.add(village_name);
                        } else if (language.equals("ta")) {
                            village_name = VillageListDetail.get(j).getVillageNameNative();
                            VillageList.add(village_name);
                        }
                        // The ids stay in response order, which the village listener relies on
                        // through position - 1.
                        village_id = VillageListDetail.get(j).getVillageID();
                        VillageListId.add(village_id);
                    }
                    // The village spinner's new adapter wraps the filled list. The Next check
                    // needs a pick from it.
                    VillageSpinnerList();
                }
            }

            @Override
            public void onFailure(Call<List<LocactionDetailResponse>> call, Throwable t) {
                // A failure leaves the placeholder-only list, so VillageName stays null or the
                // placeholder, and Next reports the village error.
                pDialog.dismiss();
            }
        });


    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow is enabled in onCreate. Tapping it finishes this screen, and the
        // picks made here are not saved.
        if (item.getItemId() == android.R.id.home) {//this is for home menu
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen. Every other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back key, so the default back handling does not also
            // run.
            this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Applies the locale and writes the value back under the same key it was read from.
     */
    private void setLocale(String language) {
        // Called from onCreate before the layout is inflated, with the language read from
        // preferences.
        LocaleHelper.setLocale(this, language);
        SharedPreferences prefs = getSharedPreferences("Settings", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // When nothing was saved yet, an empty string is stored under the key.
        editor.putString("MYLang", language);

        // apply writes the value in the background. Nothing on this screen reads it back.
        editor.apply();
    }

    /**
     * Runs when a new state is picked. It empties every list below the state level and forgets the
     * names picked there. It then rebuilds the block and village spinners over their now-empty
     * lists so old rows stop showing. The district spinner is rebuilt only when its new data
     * arrives.
     */
    private void StateSelectionClear() {
        DistrictName = null;
        BlockName = null;
        VillageName = null;
        // The caller adds the district placeholder right after this returns, so DistrictList holds
        // only the placeholder until the response.
        DistrictList.clear();
        DistrictListId.clear();
        DistrictListDetail.clear();

        BlockList.clear();
        BlockListId.clear();
        BlockListDetail.clear();

        VillageList.clear();
        VillageListId.clear();
        VillageListDetail.clear();

        // New adapters over the emptied lists replace the old ones, so rows from the previous
        // state stop showing.
        SpinnerBlockListMethod();
        VillageSpinnerList();


    }

    /**
     * Runs when a new district is picked. It empties the block and village lists, forgets the names
     * picked there and rebuilds only the village spinner. The block spinner is rebuilt when the
     * block response arrives.
     */
    private void DistrictSelectionClear() {
        BlockName = null;
        VillageName = null;

        // The district listener adds the block placeholder right after this returns, keeping the
        // offset of one.
        BlockList.clear();
        BlockListId.clear();
        BlockListDetail.clear();

        VillageList.clear();
        VillageListId.clear();
        VillageListDetail.clear();

        // The block spinner is not rebuilt here. It gets a new adapter when the block response
        // arrives.
        VillageSpinnerList();


    }
}

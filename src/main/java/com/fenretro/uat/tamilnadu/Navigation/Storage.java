/*
 * Shows device facts and storage figures on one screen. Manufacturer, model, SDK level and release
 * come from Build; free space is measured on the external storage directory in whole megabytes,
 * and total size is measured on the data directory and formatted by formatSize. formatSize also
 * writes its result into tvinternalstore, so getTotalInternalMemorySize may only run after that
 * view has been looked up.
 */
package com.fenretro.uat.tamilnadu.Navigation;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fenretro.uat.tamilnadu.Home.HomeDrawer;
import com.fenretro.uat.tamilnadu.R;

public class Storage extends AppCompatActivity {
    TextView tvversion,tvverrelease,tvinternalstore,tvfreespace,tvModel,tvmanufacturer;
    Button back;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.storage);

        tvversion=findViewById(R.id.tvversion);
        tvverrelease=findViewById(R.id.tvverrelease);
        tvinternalstore=findViewById(R.id.tvstorage);
        tvfreespace=findViewById(R.id.tvfreespace);
        tvmanufacturer=findViewById(R.id.tvManufacture);
        tvModel=findViewById(R.id.tvModel);

        back=findViewById(R.id.back);


        String manufacturer= Build.MANUFACTURER;
        String model = Build.MODEL;
        int version = Build.VERSION.SDK_INT;
        String versionRelease = Build.VERSION.RELEASE;

        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long free;

        // From API 18 the long-returning StatFs getters are used. Older versions cast each int to
        // long before multiplying, so the byte product is computed in long. The integer division
        // floors the result, so 1.9 MB free shows as 1 MB.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
           free = (statFs.getBlockSizeLong() * statFs.getAvailableBlocksLong())/(1024 * 1024);
        } else {
              free = ((long) statFs.getBlockSize() * (long) statFs.getAvailableBlocks()) / (1024 * 1024);
        }

        // also fills tvinternalstore with the total internal size
        getTotalInternalMemorySize();



        tvversion.setText(String.valueOf(version));
        tvverrelease.setText(String.valueOf(versionRelease));

        tvfreespace.setText(String.valueOf(free+" MB"));



        tvmanufacturer.setText(String.valueOf(manufacturer));
        tvModel.setText(String.valueOf(model));

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This opens HomeDrawer and does not finish this activity.
                Intent intent=new Intent(Storage.this,HomeDrawer.class);
                startActivity(intent);
            }
        });

    }
    public String getTotalInternalMemorySize() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = statFs.getBlockSize();
        long blockCount = statFs.getBlockCount();
        // Both values are long locals, so the product is computed in long before formatting.
        return formatSize(blockCount * blockSize);
    }
    /**
     * Divides by 1024 at most twice, truncating each time, then inserts commas every three digits
     * from the right. For example, 64,000,000,000 bytes becomes 62,500,000 KB, then 61,035 MB
     * after truncation, and the five-digit string gets a comma at offset 2, giving "61,035 MB".
     * Below 1024 no suffix is added, so 500 yields "500".
     */
    public String formatSize(long size) {
        String suffix = null;

        if (size >= 1024) {
            suffix = " KB";
            size /= 1024;
            if (size >= 1024) {
                suffix = " MB";
                size /= 1024;
            }
        }

        StringBuilder resultBuffer = new StringBuilder(Long.toString(size));

        int commaOffset = resultBuffer.length() - 3;
        while (commaOffset > 0) {
            resultBuffer.insert(commaOffset, ',');
            commaOffset -= 3;
        }
        if (suffix != null) resultBuffer.append(suffix);
        tvinternalstore.setText(resultBuffer.toString());

        return resultBuffer.toString();

    }
}

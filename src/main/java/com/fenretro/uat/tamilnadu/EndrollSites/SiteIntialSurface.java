/*
 * Supplies only the photo callback of the superclass. A non-empty path opens SiteInitialImageNew
 * with the incoming extras plus SitePhotoPath. Either way this screen closes.
 */
package com.fenretro.uat.tamilnadu.EndrollSites;

import android.content.Intent;

import com.fenretro.uat.tamilnadu.MissingImage.SiteUploadImageMissing_Surface;

/**
 * Takes the site's initial photo and shows it on SiteInitialImageNew with the site details.
 */
public class SiteIntialSurface extends SiteUploadImageMissing_Surface {

    @Override
    protected void onPhoto(String path) {
        // An empty path means no photo; the screen just closes and the caller below it shows
        // again.
        if (!path.equals("")) {
            Intent intent = new Intent(SiteIntialSurface.this, SiteInitialImageNew.class);
            intent.putExtras(getIntent());
            intent.putExtra("SitePhotoPath", path);
            startActivity(intent);
        }
        finish();
    }
}

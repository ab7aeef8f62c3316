/*
 * Builds an update prompt from a VersionBean. setVersion fills in the title, the notes and the
 * size, and chooses the buttons by whether the update is forced.
 */
package com.zalreto.tandou.app.dialog;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.resultbean.VersionBean;

/**
 * Offers a newer version: 立即更新 opens its download link. A forced update (forced 1) has no
 * 以后再说 and stays open.
 */
public class UpdateAppDialog extends ConfirmDialog2 {
    private VersionBean version;

    public static UpdateAppDialog newInstance() {
        return new UpdateAppDialog();
    }

    public void setVersion(VersionBean version) {
        this.version = version;
        // Call setVersion before showing the dialog, since the texts and the listener are set only
        // here.
        setTexts("发现新版本 " + version.getAppVersion(), version.getRemarks() + "\n大小：" + version.getApkSize(),
                isForced() ? "" : "以后再说", "立即更新");
        setButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.ok) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(UpdateAppDialog.this.version.getAppLink())));
                }
                // On a forced update, 立即更新 opens the link but the prompt stays up.
                if (v.getId() == R.id.cancel || !isForced()) {
                    dismiss();
                }
            }
        });
    }

    private boolean isForced() {
        // A null forced value counts as not forced. The null check must come before comparing with
        // 1, because that comparison unboxes the Integer.
        return version.getForced() != null && version.getForced() == 1;
    }
}

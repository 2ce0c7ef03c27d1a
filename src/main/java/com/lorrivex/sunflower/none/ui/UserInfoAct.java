/*
 * Shows the current user's profile through data binding and lets the user edit the nickname,
 * replace the avatar and log out. An avatar change starts at the replace_portrait button. With
 * storage permission already granted it opens the avatar cropper; otherwise the permission is
 * requested, and once granted a gallery pick is routed through onActivityResult into the other
 * cropper. Each successful crop ends in decodeAndShow, which displays the bitmap and passes it to
 * uploadAvatar. An accepted upload then triggers refreshUserInfo, which rebinds the user from
 * UserManager.
 */
package com.lorrivex.sunflower.none.ui;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;

import com.canhub.cropper.CropImageOptions;
import com.canhub.cropper.CropImageView;
import com.lorrivex.sunflower.assistant.utils.IntentUtils;
import com.lorrivex.sunflower.none.ui.base.BaseActivity;
import com.lorrivex.sunflower.none.ui.tabs.Tab0MainAct;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

import me.app.xp.ad.hammer.R;

import model.LogoutResult;
import model.ProfileResponse;

import response.ApiResponse;
import network.ApiCallback;
import network.ApiError;

import app.binding.ActUserInfoBinding;
import app.license.LicenseApi;
import app.toast.ToastUtils;
import user.account.UserManager;

import androidx.activity.result.contract.ActivityResultContracts.TakePicture;

import util.DateUtils;

import com.canhub.cropper.CropImage.CancelledResult;
import com.canhub.cropper.CropImageContract;
import com.canhub.cropper.CropImageContractOptions;

/**
 * 用户信息
 */
public class UserInfoAct extends BaseActivity implements View.OnClickListener {
    /**
     * Assigned in initView; the click handlers and network callbacks all read it, so none of them
     * may run before initView.
     */
    private ActUserInfoBinding binding;
    /**
     * Only index 0 is ever checked, and the same array is passed to requestPermissions with
     * request code 68, which onRequestPermissionsResult matches.
     */
    private final String[] storagePermissions = {"android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * Content URI built by prepareCaptureUri; it stays null if file creation fails and is only
     * assigned while still null.
     */
    private Uri photoUri;
    /**
     * Registered as a field initializer, so registration happens before the activity starts, as
     * the Activity Result API requires. A true result means the camera wrote the photo, and
     * launchCropper(false, true) follows.
     */
    private final ActivityResultLauncher<Uri> takePictureLauncher = registerForActivityResult(
        new TakePicture(),
        new ActivityResultCallback<Boolean>() {
            @Override
            public void onActivityResult(Boolean result) {
                if (result) {
                    launchCropper(false, true);
                } else {
                    showCropFailure(getString(R.string.user_avatar_taking_image_fail));
                }
            }
        }
    );

    /**
     * Receives the crops started by cropNewAvatar; a successful result's content URI string goes
     * to decodeAndShow, which displays and uploads it.
     */
    private final ActivityResultLauncher<CropImageContractOptions> cropAvatarLauncher = registerForActivityResult(
        new CropImageContract(),
        new ActivityResultCallback<CropImageView.CropResult>() {
            @Override
            public void onActivityResult(CropImageView.CropResult result) {
                // A cancel and a crop error get different messages, so CancelledResult is
                // tested before the general failure branch.
                if (result.isSuccessful()) {
                    decodeAndShow(result.getUriContent().toString());
                } else if (result instanceof CancelledResult) {
                    showCropFailure(getString(R.string.user_avatar_cropping_image_cancelled));
                } else {
                    showCropFailure(getString(R.string.user_avatar_cropping_image_fail));
                }
            }
        }
    );

    /**
     * Shared by launchCropper and the gallery result in onActivityResult; unlike
     * cropAvatarLauncher, a cancelled or failed crop here ends without any message.
     */
    private final ActivityResultLauncher<CropImageContractOptions> cropImageLauncher = registerForActivityResult(
        new CropImageContract(),
        new ActivityResultCallback<CropImageView.CropResult>() {
            @Override
            public void onActivityResult(CropImageView.CropResult result) {
                if (result.isSuccessful()) {
                    String uriFilePath = result.getUriContent().toString();
                    decodeAndShow(uriFilePath);
                }
            }
        }
    );

    @Override
    public String getPageTitle() {
        return getString(R.string.user_info);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // DataBindingUtil both inflates the layout and returns the binding; the layout therefore
        // declares the user variable set on the next line.
        binding = DataBindingUtil.setContentView(UserInfoAct.this, R.layout.act_user_info);
        binding.setUser(UserManager.getUser());
        binding.logout.setOnClickListener(this);
        binding.replacePortrait.setOnClickListener(this);
        EditText etNickName = binding.nickname;
        // Puts the cursor at the length of the trimmed nickname; for "Tom" that is position 3,
        // after the last character.
        etNickName.setSelection(etNickName.getText().toString().trim().length());
    }

    /**
     * Throws IOException when the file cannot be created; prepareCaptureUri catches it and leaves
     * photoUri null.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = DateUtils.format(new Date(), "yyyyMMdd_HHmmss");
        // The timestamp only forms a prefix of the shape JPEG_yyyyMMdd_HHmmss_; createTempFile
        // adds a generated part before .jpg, so two calls in the same second still get distinct
        // files.
        String imageFileName = "JPEG_" + timeStamp + "_";
        // getExternalFilesDir can return null when external storage is unavailable, and
        // createTempFile then falls back to the default temporary directory.
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return File.createTempFile(
            imageFileName,  /* prefix */
            ".jpg",         /* suffix */
            storageDir      /* directory */
        );
    }

    private void decodeAndShow(String imagePath) {
        Bitmap bitmap = null;
        try {
            // Try-with-resources closes the stream whether or not decoding succeeds, and the outer
            // catch absorbs every exception, leaving bitmap null.
            try (InputStream in = getContentResolver().openInputStream(Uri.parse(imagePath.replace("file:", "")))) {
                bitmap = BitmapFactory.decodeStream(in);
            }
        } catch (Exception ignored) {
        }

        // The new avatar is shown before the upload starts, so it stays on screen even if the
        // server rejects it.
        if (bitmap != null) {
            binding.avatar.setImageBitmap(bitmap);
            uploadAvatar(bitmap);
        } else {
            ToastUtils.showToastRes(this, R.string.failure);
        }
    }

    /**
     * Starts the progress indicator that onComplete hides; onSuccess and onError are empty, so the
     * server's answer is never shown to the user.
     */
    private void logout() {
        showProgress();
        LicenseApi.logout(new ApiCallback<LogoutResult>() {
            @Override
            public void onSuccess(LogoutResult response) {
            }

            @Override
            public void onError(ApiError error) {
            }

            @Override
            public void onComplete() {
                hideProgress();
                // Runs in onComplete, so the local user is cleared and the main tab opened whether
                // the server logout succeeded or failed.
                UserManager.resetUser();
                IntentUtils.startActivity(UserInfoAct.this, Tab0MainAct.class);
                // finish removes this screen, so Back from the main tab does not return to the
                // profile of the user that was just reset.
                finish();
            }
        });
    }

    /**
     * Ensures photoUri exists, then opens the cropper with no source URI, the camera option off
     * and no intent chooser, so the cropper chooses its image source itself; the result arrives in
     * cropAvatarLauncher.
     */
    private void cropNewAvatar() {
        prepareCaptureUri();

        CropImageOptions cropImageOptions = new CropImageOptions();
        cropImageOptions.imageSourceIncludeCamera = false;
        cropImageOptions.showIntentChooser = false;
        cropImageOptions.guidelines = CropImageView.Guidelines.ON;
        CropImageContractOptions options = new CropImageContractOptions(null, cropImageOptions);
        cropAvatarLauncher.launch(options);
    }

    /**
     * Encodes the bitmap as lossless PNG (the quality value 100 is ignored for PNG) and sends it
     * as a Base64 string; a null bitmap shows the gallery-load toast and sends nothing.
     */
    private void uploadAvatar(Bitmap bitmap) {
        if (bitmap == null) {
            ToastUtils.showToastRes(this, R.string.load_gallery_fail);
            return;
        }

        //Do send request action
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        byte[] bytes = os.toByteArray();
        // Base64.DEFAULT pads the output and breaks lines every 76 characters; the string is sent
        // exactly as encoded.
        String base64 = Base64.encodeToString(bytes, Base64.DEFAULT);

        LicenseApi.uploadAvatar(base64, new ApiCallback<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse response) {
                if (response.isSuccess()) {
                    // On success the loading indicator is hidden by refreshUserInfo's onComplete.
                    // That is why only the failure paths here call hideProgress.
                    refreshUserInfo();
                } else {
                    hideProgress();
                    ToastUtils.showToastRes(UserInfoAct.this, R.string.user_update_fail);
                }
            }

            @Override
            public void onError(ApiError error) {
                // A non-empty server message is preferred; a null error or blank message falls
                // back to the generic update-failure text.
                if (error != null && !TextUtils.isEmpty(error.message)) {
                    ToastUtils.showToast(UserInfoAct.this, error.message);
                } else {
                    ToastUtils.showToastRes(UserInfoAct.this, R.string.user_update_fail);
                }
                // As on the rejected path, no profile refresh follows an error, so the indicator
                // is cleared here.
                hideProgress();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Returns true only when the permission is already granted; otherwise it starts the request
     * with code 68 and returns false, and onRequestPermissionsResult continues by opening the
     * gallery rather than the avatar cropper.
     */
    @TargetApi(23)
    public boolean checkStoragePermission() {
        if (checkSelfPermission(storagePermissions[0]) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            ActivityCompat.requestPermissions(this, storagePermissions, 68);
            return false;
        }
    }

    /**
     * ACTION_OPEN_DOCUMENT with an image MIME filter lets the system picker return any image;
     * request code 34 ties the result to onActivityResult.
     */
    private void openGallery() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
        intent.setType("image/*");
        IntentUtils.startIntentForResultSafely(this, intent, 34);
    }

    /**
     * Builds a URI only on the first call, and later calls keep it. The authority is the package
     * name plus ".cropper.fileprovider", so a provider with exactly that authority must be
     * declared, or getUriForFile throws IllegalArgumentException, which the IOException catch does
     * not absorb.
     */
    private void prepareCaptureUri() {
        if (photoUri == null) {
            File photoFile = null;
            String authority = getPackageName() + ".cropper.fileprovider";
            try {
                photoFile = createImageFile();
                photoUri = FileProvider.getUriForFile(this, authority, photoFile);
            } catch (IOException e) { }
        }
    }

    /**
     * The resource is a format string with one argument, which receives errorMessage, such as the
     * cancelled or failed text.
     */
    private void showCropFailure(String errorMessage) {
        ToastUtils.showToast(this, getString(R.string.user_avatar_crop_image_fail, errorMessage));
    }

    /**
     * Both flags go straight to the CropImageOptions constructor; the null URI leaves the image
     * source to the cropper, and the result is handled by cropImageLauncher.
     */
    private void launchCropper(boolean enableInitialCrop, boolean enableImageEnhance) {
        CropImageContractOptions options = new CropImageContractOptions(
            null,
            new CropImageOptions(enableInitialCrop, enableImageEnhance)
        );
        cropImageLauncher.launch(options);
    }

    @Override
    public void onClick(View v) {
        // initView registers this listener only on the logout and replace_portrait views, so any
        // other id falls through with no effect.
        switch (v.getId()) {
            case R.id.logout:
                logout();
                break;
            case R.id.replace_portrait:
                // When permission is missing, this tap opens nothing; the grant callback later
                // opens the gallery instead of the avatar cropper.
                if (checkStoragePermission()) {
                    cropNewAvatar();
                }
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Validates the trimmed nickname locally before sending it; the local user is changed and
        // saved only after the server reports success, so a failed call leaves UserManager
        // untouched.
        if (item.getItemId() == R.id.item_save) {
            String nickname = binding.nickname.getText().toString().trim();
            if (TextUtils.isEmpty(nickname)) {
                ToastUtils.showToast(UserInfoAct.this, "昵称不能为空...");
            } else {
                LicenseApi.updateNickname(nickname, new ApiCallback<ApiResponse>() {
                    @Override
                    public void onSuccess(ApiResponse response) {
                        if (response.isSuccess()) {
                            UserManager.setNickname(nickname);
                            UserManager.saveUser();
                            ToastUtils.showToastRes(UserInfoAct.this, R.string.nickname_change_success);
                        } else {
                            // The server's response code is appended to the failure text, so the
                            // user sees which code came back.
                            ToastUtils.showToast(UserInfoAct.this, getString(R.string.user_update_fail) + " 错误码 -> " + response.code);
                        }
                    }

                    @Override
                    public void onError(ApiError error) {
                        if (error != null && !TextUtils.isEmpty(error.message)) {
                            ToastUtils.showToast(UserInfoAct.this, error.message);
                        } else {
                            ToastUtils.showToastRes(UserInfoAct.this, R.string.user_update_fail);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
            }
        }
        // The save item is not reported as consumed here; every item returns the superclass
        // result.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // the image picked from the gallery goes to the cropper
        if (requestCode == 34 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // Default CropImageOptions are used here, unlike the customised options in
            // cropNewAvatar; a successful crop still ends in decodeAndShow.
            cropImageLauncher.launch(new CropImageContractOptions(data.getData(), new CropImageOptions()));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Proceeds only for request 68 when the first result is a grant, so a denial ends here
        // with no message; the live permission is then checked again before the gallery opens.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && requestCode == 68) {
            if (checkSelfPermission(storagePermissions[0]) == PackageManager.PERMISSION_GRANTED) {
                openGallery();
            } else {
                ToastUtils.showToast(UserInfoAct.this, "没有相册权限，请前往设置中心允许权限...");
            }
        }
    }

    /**
     * Within this class it runs only after the server accepts an avatar upload; it merges the
     * fetched profile into UserManager and rebinds the view.
     */
    public void refreshUserInfo() {
        LicenseApi.getProfile(new ApiCallback<ProfileResponse>() {
            @Override
            public void onSuccess(ProfileResponse response) {
                // A null response does nothing, and onComplete still hides the loading indicator.
                if (response != null) {
                    UserManager.applyProfile(response);
                    // The user is set on the binding again after applyProfile, so the layout
                    // redraws with the merged values.
                    binding.setUser(UserManager.getUser());
                    ToastUtils.showToastRes(UserInfoAct.this, R.string.user_update_success);
                }
            }

            @Override
            public void onComplete() {
                hideProgress();
            }

            @Override
            public void onError(ApiError error) {
                // An error without a non-empty message shows nothing.
                if (error != null && !TextUtils.isEmpty(error.message)) {
                    ToastUtils.showToast(UserInfoAct.this, error.message);
                }
            }
        });
    }
}

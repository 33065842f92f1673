// Stand-in for the Qiniu SDK UploadOptions: the app always passes null.
package com.qiniu.android.storage;

public class UploadOptions {
}

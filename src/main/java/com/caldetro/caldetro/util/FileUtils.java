/*
 * Copies files into folders under QuickbloxInstantMessaging.NEW_PATH, resolves content, document
 * and file URIs to filesystem paths or extensions, and opens a local file in another app picked by
 * its name. openFile sets five static flags from the file name, and suggestAppToOpen reads them
 * later, so the flags always describe the file openFile saw most recently. When no matching
 * activity is found, a Play Store page for a viewer app is opened or a toast is shown. Every
 * member is static, and copy and path lookups log their errors and return null instead of
 * throwing.
 */
package com.caldetro.caldetro.util;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.caldetro.caldetro.instant_messaging.quickblox.QuickbloxInstantMessaging;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    /**
     * Log tag shared by every Log.d call in this class.
     */
    private static final String TAG = "u";
    /**
     * Shared by all callers and overwritten on each openFile call; suggestAppToOpen depends on
     * them having been set first.
     */
    private static boolean isPdf, isDoc, isPpt, isXls, isRtf;

    /**
     * Method to copy file locally.
     *
     * @param filePath,  Path of file to copy
     * @param newName,   New name of file
     * @param folderName File destination destination
     */
    public static File copyFileAs(String filePath, String newName, String folderName) {
        // Returns the copy, the existing file of that name, or null if the source cannot be opened,
        // the target cannot be created or the copy fails.
        File inputFile;
        File outputFile = null;
        InputStream in;
        OutputStream out;
        try {
            //create output directory if it doesn't exist
            inputFile = new File(filePath);
            in = new FileInputStream(inputFile);
            // Built by plain string concatenation, so NEW_PATH has to end with a separator for
            // folderName to sit inside it. The result of mkdirs is not checked; a failure shows up
            // when the FileOutputStream cannot be created and is caught below.
            File dir = new File(QuickbloxInstantMessaging.NEW_PATH + folderName + "/");
            if (!dir.exists()) {
                dir.mkdirs();
            }

            outputFile = new File(QuickbloxInstantMessaging.NEW_PATH + folderName + "/" + newName);

            // An existing file of that name is returned without comparing its contents, so
            // repeated calls with the same newName all yield the first copy.
            if (outputFile.exists()) {
                in.close();
                return outputFile;
            }
            out = new FileOutputStream(outputFile);

            // Copies in 1024-byte chunks. read returns -1 at end of stream, which ends the loop.
            byte[] buffer = new byte[1024];
            int read;
            try {
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
                out.close();
            } catch (Exception e) {
                Log.d(TAG, e.toString());
                out.close();
                in.close();
                outputFile.delete();
                return null;
            }
            in.close();
        } catch (Exception e) {
            Log.d(TAG, e.toString());
            return null;
        }
        return outputFile;
    }

    /**
     * Method to copy file locally.
     *
     * @param inputPath,  Path of file to copy
     * @param folderName File destination destination
     */
    public static File copyFileToFolder(String inputPath, String folderName) {
        // Unlike copyFileAs, this keeps the source file name and overwrites any other file of that
        // name in the folder, because FileOutputStream truncates it.
        File inputFile;
        File outputFile = null;
        InputStream in;
        OutputStream out;
        try {
            //create output directory if it doesn't exist
            inputFile = new File(inputPath);
            in = new FileInputStream(inputFile);
            File dir = new File(QuickbloxInstantMessaging.NEW_PATH + folderName + "/");
            if (!dir.exists()) {
                dir.mkdirs();
            }

            // The copy keeps the source's own file name, so two sources with the same name copied
            // into one folder replace each other.
            outputFile = new File(QuickbloxInstantMessaging.NEW_PATH + folderName + "/" + inputFile.getName());
            // Canonical paths resolve symbolic links and relative parts. A source already in the
            // target folder is returned as is, because opening it for writing would truncate it
            // before it was read.
            if (outputFile.getCanonicalPath().equals(inputFile.getCanonicalPath())) {
                in.close();
                return outputFile;
            }
            out = new FileOutputStream(outputFile);

            byte[] buffer = new byte[1024];
            int read;
            try {
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
                out.flush();
                out.close();
            } catch (Exception e) {
                Log.d(TAG, e.toString());
                out.close();
                in.close();
                outputFile.delete();
                return null;
            }
            in.close();
        } catch (Exception e) {
            Log.d(TAG, e.toString());
            return null;
        }
        return outputFile;
    }

    /**
     * Get a file path from a Uri. This will get the the path for Storage Access
     * Framework Documents, as well as the _data field for the MediaStore and
     * other file-based ContentProviders.
     *
     * @param context The context.
     * @param uri     The Uri to query.
     */
    @SuppressLint("NewApi")
    public static String getFilePathFromUri(final Context context, final Uri uri) {

        // queryUri may be swapped for a MediaStore table URI below. selection and selectionArgs are
        // set only for media documents.
        Uri queryUri = uri;
        String selection = null;
        String[] selectionArgs = null;
        // Document URIs are routed by their provider authority before any query runs. A
        // non-document URI keeps its original value and empty selection.
        if (DocumentsContract.isDocumentUri(context.getApplicationContext(), queryUri)) {
            if (isExternalStorageUri(queryUri)) {
                final String docId = DocumentsContract.getDocumentId(queryUri);
                // A docId such as "primary:Download/a.txt" splits into "primary" and
                // "Download/a.txt" and gives the external storage directory + "/Download/a.txt".
                // The volume part is ignored, and a docId without ':' makes split[1] throw.
                final String[] split = docId.split(":");
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            } else if (isDownloadsDocumentUri(queryUri)) {
                // Returns the document id, which is the last path segment, rather than a
                // filesystem path.
                return queryUri.getLastPathSegment();
            } else if (isMediaDocumentUri(queryUri)) {
                final String docId = DocumentsContract.getDocumentId(queryUri);
                // Media docIds have the form "type:id". For example, "image:42" switches to the
                // Images table and selects _id = 42. An unrecognised type keeps the document URI
                // but still applies the _id selection.
                final String[] split = docId.split(":");
                final String type = split[0];
                if ("image".equals(type)) {
                    queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    queryUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    queryUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                selection = "_id=?";
                selectionArgs = new String[]{split[1]};
            }
        }
        if ("content".equalsIgnoreCase(queryUri.getScheme())) {
            // URIs from these two providers return their last path segment without a query.
            if (isGoogleDriveUri(queryUri) || isDropboxUri(queryUri))
                return queryUri.getLastPathSegment();
            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor = null;
            try {
                // Only the _data column is requested, and only the first matching row is used.
                cursor = context.getContentResolver()
                        .query(queryUri, projection, selection, selectionArgs, null);
                // A null cursor or a missing _data column throws here; the exception is logged
                // below and the method returns null.
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                if (cursor.moveToFirst()) {
                    return cursor.getString(column_index);
                }
            } catch (Exception e) {
                Log.d(TAG, e.toString());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else if ("file".equalsIgnoreCase(queryUri.getScheme())) {
            // file URIs give their path directly. Any other scheme, and a content query with no
            // rows, ends in null.
            return queryUri.getPath();
        }
        return null;
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is Google Drive.
     */
    public static boolean isGoogleDriveUri(Uri uri) {
        // The authority checks call equals on the literal, so a URI without an authority yields
        // false instead of throwing.
        return "com.google.android.apps.docs.storage.legacy".equals(uri.getAuthority());
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is MediaProvider.
     */
    public static boolean isMediaDocumentUri(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * Each check tests whether the whole path contains the extension anywhere, and the first
     * matching branch wins. For example, "notes.txt.zip" reaches the zip branch before the txt
     * branch and gets application/zip, and a folder name containing ".png" also matches.
     */
    public static void openFile(Context context, File localFile) {
        Uri path;

        // Set before the try block because both fallback paths in suggestAppToOpen read these
        // flags.
        isPdf = localFile.toString().contains(".pdf");
        isDoc = localFile.toString().contains(".doc") || localFile.toString().contains(".docx");
        isPpt = localFile.toString().contains(".ppt") || localFile.toString().contains(".pptx");
        isXls = localFile.toString().contains(".xls") || localFile.toString().contains(".xlsx");
        isRtf = localFile.toString().contains(".rtf");

        try {
            path = Uri.fromFile(localFile);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (isDoc) {
                intent.setDataAndType(path, "application/msword");
            } else if (isPdf) {
                intent.setDataAndType(path, "application/pdf");
            } else if (isPpt) {
                intent.setDataAndType(path, "application/vnd.ms-powerpoint");
            } else if (isXls) {
                intent.setDataAndType(path, "application/vnd.ms-excel");
            } else if (localFile.toString().contains(".zip")
                    || localFile.toString().contains(".rar")) {
                // When a path contains both ".zip" and ".rar", zip wins.
                intent.setDataAndType(path, localFile.toString().contains(".zip") ? "application/zip" : "application/x-rar-compressed");
            } else if (isRtf) {
                intent.setDataAndType(path, "application/rtf");
            } else if (localFile.toString().contains(".wav")
                    || localFile.toString().contains(".mp3")) {
                // Both .wav and .mp3 files are given the audio/x-wav type.
                intent.setDataAndType(path, "audio/x-wav");
            } else if (localFile.toString().contains(".gif")) {
                intent.setDataAndType(path, "image/gif");
            } else if (localFile.toString().contains(".jpg")
                    || localFile.toString().contains(".jpeg")) {
                intent.setDataAndType(path, "image/jpeg");
            } else if (localFile.toString().contains(".png")) {
                intent.setDataAndType(path, "image/png");
            } else if (localFile.toString().contains(".txt")) {
                intent.setDataAndType(path, "text/plain");
            } else if (localFile.toString().contains(".3gp")
                    || localFile.toString().contains(".mpg")
                    || localFile.toString().contains(".mpeg")
                    || localFile.toString().contains(".mpe")
                    || localFile.toString().contains(".mp4")
                    || localFile.toString().contains(".avi")) {
                intent.setDataAndType(path, "video/*");
            } else {
                // With no MIME type, resolution depends on the URI alone.
                intent.setData(path);
            }
            // Needed so startActivity also works when the context is not an Activity, such as the
            // application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            PackageManager pm = context.getPackageManager();
            // A chooser is shown only when an exported activity resolves for the intent; otherwise
            // the user is pointed to a viewer app.
            ActivityInfo info = intent.resolveActivityInfo(pm, intent.getFlags());
            if (info != null && info.exported) {
                context.startActivity(Intent.createChooser(intent, "Open File"));
            } else {
                suggestAppToOpen(context);
            }
        } catch (ActivityNotFoundException e) {
            // Also reached when startActivity finds no handler despite the resolution check.
            suggestAppToOpen(context);
        }
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is DropboxProvider.
     */
    public static boolean isDropboxUri(Uri uri) {
        return "com.dropbox.android.FileCache".equals(uri.getAuthority());
    }

    public static String getFileExtension(Context context, Uri uri) {
        String extension;
        // A URI with no scheme makes getScheme() return null and throws NullPointerException here.
        if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            ContentResolver contentResolver = context.getContentResolver();
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            // For content URIs, the extension comes from the MIME type that the resolver reports,
            // so it can be null when the type is unknown.
            extension = mime.getExtensionFromMimeType(contentResolver.getType(uri));
        } else {
            //If scheme is a File
            extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(uri.getPath())).toString());

        }
        return extension;
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is ExternalStorageProvider.
     */
    public static boolean isExternalStorageUri(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    private static void openPlayStoreApp(Context context, String appId) {
        try {
            // Tries the Play Store app through the market scheme first.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appId))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (android.content.ActivityNotFoundException anfe) {
            // Falls back to the web page when no app handles market URIs. An exception thrown here
            // is not caught.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appId))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is DownloadsProvider.
     */
    public static boolean isDownloadsDocumentUri(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    /**
     * Same lookup as getFileExtension with a leading dot: "jpg" becomes ".jpg". A null extension
     * becomes ".null" through string concatenation.
     */
    public static String getDottedFileExtension(Context context, Uri uri) {
        String extension;
        if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            ContentResolver contentResolver = context.getContentResolver();
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            extension = mime.getExtensionFromMimeType(contentResolver.getType(uri));
        } else {
            //If scheme is a File
            extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(uri.getPath())).toString());

        }

        extension = "." + extension;
        return extension;
    }

    public static String appendExtensionForMimeType(String fileName, String mimeType) {
        // An extension is added only when the name contains no dot anywhere: ("report",
        // "application/pdf") gives "report.pdf", while "v1.2 report" is returned unchanged. A null
        // mimeType throws in the switch, and unlisted types leave the name as is.
        if (fileName.lastIndexOf(".") < 0) {
            switch (mimeType) {
                case "application/pdf":
                    return fileName + ".pdf";
                case "application/vnd.ms-excel":
                    return fileName + ".xls";
                case "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet":
                    return fileName + ".xlsx";
                case "application/vnd.openxmlformats-officedocument.spreadsheetml.template":
                    return fileName + ".xltx";
                case "application/msword":
                    return fileName + ".doc";
                case "application/vnd.openxmlformats-officedocument.wordprocessingml.document":
                    return fileName + ".docx";
                case "application/vnd.openxmlformats-officedocument.wordprocessingml.template":
                    return fileName + ".dotx";
                case "application/vnd.ms-powerpoint":
                    return fileName + ".ppt";
                case "application/vnd.openxmlformats-officedocument.presentationml.presentation":
                    return fileName + ".pptx";
            }
        }
        return fileName;
    }

    /**
     * Checks the flags in the order pdf, ppt, xls, then rtf or doc. Any other file, including
     * images and archives, only gets the toast.
     */
    private static void suggestAppToOpen(Context context) {
        if (isPdf) {
            openPlayStoreApp(context, "com.google.android.apps.pdfviewer");
        } else if (isPpt) {
            openPlayStoreApp(context, "com.google.android.apps.docs.editors.slides");
        } else if (isXls) {
            openPlayStoreApp(context, "com.google.android.apps.docs.editors.sheets");
        } else if (isRtf || isDoc) {
            openPlayStoreApp(context, "com.google.android.apps.docs.editors.docs");
        } else {
            Toast.makeText(context, "No application found which can open the file", Toast.LENGTH_SHORT).show();
        }
    }
}

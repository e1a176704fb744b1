/*
 * Copies the dcinstapos and dc database files and the com.pellaro.main_preferences.xml preferences
 * file between the app's private data directory and an InstaPOS folder on external storage.
 * backupDatatoSDCard copies them out, and restoreDataFromSDCard copies them back in the same
 * order. Both use copyFile. Every private path is built from Environment.getDataDirectory() and
 * ClientConfig.packageName. Both methods report the outcome as a boolean instead of throwing.
 */
package com.pellaro.digitalcatalogue.instapos;

import android.os.Environment;

import com.pellaro.dclist.ClientConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

/**
 * Backup and Restore Class provide Backup and Restore functionality for the app databases and preferences.
 * @see BackupAndRestore#backupDatatoSDCard()
 * @see BackupAndRestore#restoreDataFromSDCard()
 */
public class BackupAndRestore {

    static final String TARGET_BASE_PATH = "/sdcard/appname/voices/";


    /**
     * Returns true only when all three copies finish without an IOException. An IOException on the
     * first copy is swallowed and the result stays false. On the second or third copy an
     * IOException returns false at once, and the backup files already written stay in place. Other
     * exceptions in those two steps are printed and the method continues.
     */
    public static boolean backupDatatoSDCard() {
        boolean isBackup = false;
        try {

            File sd = Environment.getExternalStorageDirectory();
            File data = Environment.getDataDirectory();



            // With packageName "shop" this is <data>/data/com.pellaro.shop/databases/dcinstapos,
            // and the backup keeps that file name inside InstaPOS.
            File currentDBPath = new File(data + "/data/com.pellaro."+ ClientConfig.packageName+"/databases/dcinstapos");
            File backupDir = new File(sd + "/InstaPOS");
            // The mkdirs result is not checked, so a folder that could not be made shows up later
            // as an IOException from createNewFile or copyFile.
            if (!backupDir.exists())
                backupDir.mkdirs();
            File backupDB = new File(backupDir, currentDBPath.getName());


            try {
                backupDB.createNewFile();
                copyFile(currentDBPath, backupDB);

                try {
                    currentDBPath = new File(data + "/data/com.pellaro."+ ClientConfig.packageName+"/databases/dc");
                     backupDir = new File(sd + "/InstaPOS");
                    if (!backupDir.exists())
                        backupDir.mkdirs();
                    backupDB = new File(backupDir, currentDBPath.getName());
                    backupDB.createNewFile();
                    copyFile(currentDBPath, backupDB);
                } catch (IOException e) {
                    return isBackup;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    File  appprefDBPath = new File(data + "/data/com.pellaro."+ ClientConfig.packageName+"/shared_prefs/com.pellaro.main_preferences"+".xml");
                    backupDir = new File(sd + "/InstaPOS");
                    if (!backupDir.exists())
                        backupDir.mkdirs();
                    backupDB = new File(backupDir, appprefDBPath.getName());
                    backupDB.createNewFile();
                    copyFile(appprefDBPath, backupDB);
                } catch (IOException e) {
                    return isBackup;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                isBackup = true;




            } catch (IOException e) {

            }


        } catch (Exception e) {
            e.printStackTrace();

        }
        return isBackup; // it will return backup status
    }

    /**
     * Each backup file is checked before its copy, and the method returns false as soon as one is
     * missing. Files restored before that point stay replaced: with no dc backup, dcinstapos has
     * already been overwritten. IOExceptions on the dc or preferences copy also return false,
     * while other exceptions are printed and the next step runs.
     */
    public static boolean restoreDataFromSDCard() {
        boolean restoreStatus = false;

        try {

            File sdPath = Environment.getExternalStorageDirectory();
            File data = Environment.getDataDirectory();
            File backupDir = new File(sdPath + "/InstaPOS");
            if (!backupDir.exists())
                backupDir.mkdirs();
            // This name must match the one the backup gave the file, which is the source file's
            // own name.
            File backupDB = new File(backupDir, "dcinstapos");

            try {
                if (!backupDB.exists())
                    return restoreStatus;
                backupDB.createNewFile();
                copyFile(backupDB, new File(data + "/data/com.pellaro."+ ClientConfig.packageName+"/databases/dcinstapos"));



                try {
                    if (!backupDir.exists())
                        backupDir.mkdirs();
                    backupDB = new File(backupDir, "dc");
                    if (!backupDB.exists())
                        return restoreStatus;
                    backupDB.createNewFile();
                    copyFile(backupDB, new File(data + "/data/com.pellaro."+ ClientConfig.packageName+"/databases/dc"));
                } catch (IOException e) {
                    e.printStackTrace();
                    return restoreStatus;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    if (!backupDir.exists())
                        backupDir.mkdirs();
                    backupDB = new File(backupDir, "com.pellaro.main_preferences"+".xml");
                    if (!backupDB.exists())
                        return restoreStatus;
                    backupDB.createNewFile();
                    copyFile(backupDB, new File(data + "/data/com.pellaro."+ ClientConfig.packageName+"/shared_prefs/com.pellaro.main_preferences"+".xml"));
                } catch (IOException e) {
                    e.printStackTrace();
                    return restoreStatus;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                restoreStatus = true;
            } catch (IOException e) {
              e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return restoreStatus;
    }

    /**
     * Transfers src's full size from offset 0 into dst, and FileOutputStream replaces any existing
     * dst content. The input channel opens before the try, so a missing src throws straight out.
     * If dst cannot be opened, the finally block still closes the input.
     */
    public static void copyFile(File src, File dst) throws IOException {
        FileChannel inChannel = new FileInputStream(src).getChannel();
        FileChannel outChannel = null;
        try {
           outChannel = new FileOutputStream(dst).getChannel();
           inChannel.transferTo(0, inChannel.size(), outChannel);
        } finally {
            if (inChannel != null)
                inChannel.close();
           if (outChannel != null)
                outChannel.close();
        }
    }

}

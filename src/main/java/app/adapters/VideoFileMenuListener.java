package app.adapters;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.ValteRix.advacnezipfilemanager.R;
import com.ValteRix.advacnezipfilemanager.ScreenFileListing;
import com.ValteRix.advacnezipfilemanager.ScreenMain;

import org.apache.commons.io.FilenameUtils;
import java.io.File;

import app.models.ListItem;

public class VideoFileMenuListener implements PopupMenu.OnMenuItemClickListener {
    //recycle view list adapter
    public final VideoListAdapter adapter;
    //current item position on list
    public final int position;

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            //if find rename menu button
            case (R.id.rename):
            //here write code for rename file
            {
                String av = ((ListItem) adapter.items.get(position)).path;
                //get only the folder path
                final String folderName = FilenameUtils.getFullPath(av);
                final File oldfile = new File(av);
                //extension including the dot
                String av1 = av.lastIndexOf(".") >= 0 ? av.substring(av.lastIndexOf(".")) : "";
                String av2 = ((ListItem) adapter.items.get(position)).title;

                Log.e("jki", "" + folderName + av1);

                AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
                View viewInflated = LayoutInflater.from(adapter.context).inflate(R.layout.file_rename_dialog, null, false);

                final EditText innn = (EditText)viewInflated.findViewById(R.id.rename_name);
                innn.setText(av2);


                builder.setTitle("Name");
                builder.setView(viewInflated);
                builder.setPositiveButton("Save", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                final AlertDialog dialoging = builder.create();
                dialoging.show();
                Button button = dialoging.getButton(DialogInterface.BUTTON_POSITIVE);
                button.setOnClickListener(new View.OnClickListener(){

                    @Override
                    public void onClick(View v){
                        try {
                            String oval = innn.getText().toString();
                            if(oval.length() == 0) {
                                innn.setError("file name cannot be empty");
                                innn.requestFocus();
                            }else {
                                String oldv = oval + "" + av1;
                                String newfile = folderName + oldv;
                                File newf = new File(newfile);
                                if (!newf.exists() && oldfile.renameTo(newf)) {
                                    Toast.makeText(adapter.context, "file renamed", Toast.LENGTH_SHORT).show();
                                    ((ListItem) adapter.items.get(position)).path = newfile;
                                    ((ListItem) adapter.items.get(position)).thumbnailPath = newfile;
                                    ((ListItem) adapter.items.get(position)).title = oval;
                                    adapter.notifyDataSetChanged();
                                    MediaScannerConnection.scanFile(adapter.context, new String[]{av, newfile}, null, new MediaScannerConnection.OnScanCompletedListener() {
                                        public void onScanCompleted(String path, Uri uri) {
                                            Log.e("ExternalStorage", "Scanned " + path + ":");
                                            Log.e("ExternalStorage", "-> uri=" + uri);
                                        }
                                    });
                                } else Toast.makeText(adapter.context, "file not renamed", Toast.LENGTH_SHORT).show();
                                dialoging.dismiss();
                            }
                        }catch (Exception e){
                        }
                    }
                });
                return true;
            }

            //if find delete menu button
            case (R.id.delete):
            //here write code for delete file
            {
                try {
                    String ur = ((ListItem) adapter.items.get(position)).path;
                    File file = new File(ur);
                    if (file.exists()) {
                        if (file.delete()) {
                            adapter.items.remove(position);
                            adapter.notifyDataSetChanged();
                            MediaScannerConnection.scanFile(adapter.context, new String[]{ur}, null, new MediaScannerConnection.OnScanCompletedListener() {
                                public void onScanCompleted(String path, Uri uri) {
                                    Log.e("ExternalStorage", "Scanned " + path + ":");
                                    Log.e("ExternalStorage", "-> uri=" + uri);
                                }
                            });

                        }
                    }
                } catch (Exception ex) {
                }
                return true;
            }

            //if find open button
            case (R.id.open_with):
            //here write code for open file
            {
                try {
                    String ex = ((ListItem) adapter.items.get(position)).path;
                    Uri uri = FileProvider.getUriForFile(adapter.context, "com.ValteRix.advacnezipfilemanager.provider", new File(ex));
                    Intent intent = new Intent();
                    intent.setAction(android.content.Intent.ACTION_VIEW);
                    intent.setDataAndType(uri, "video/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    adapter.context.startActivity(intent);
                }catch(Exception e){
                    Toast.makeText(adapter.context, "No handler for this type of file.", Toast.LENGTH_LONG).show();
                }
                return true;
            }
            //if find share button
            case (R.id.share):
            //here write code for share file
            {
                try {
                    String ex = ((ListItem) adapter.items.get(position)).path;
                    File file=new File(ex);
                    Uri photoURI = FileProvider.getUriForFile(adapter.context,
                            "com.ValteRix.advacnezipfilemanager.provider",
                            file);
                    Intent shareintent = new Intent();
                    shareintent.setAction(Intent.ACTION_SEND);
                    shareintent.putExtra(Intent.EXTRA_STREAM, photoURI);
                    shareintent.setType("video/*");
                    shareintent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    adapter.context.startActivity(Intent.createChooser(shareintent, "Picture"));
                }catch(Exception e){}
                return true;
            }

            //if find encrypt button
            case (R.id.encrypt):
            //here write code for compress file to zip
            {
                String av = ((ListItem) adapter.items.get(position)).path;
                String avd = ((ListItem) adapter.items.get(position)).path;

                final String av1 = FilenameUtils.getBaseName(avd);
                AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
                View viewInflated = LayoutInflater.from(adapter.context).inflate(R.layout.zip_dialog, null, false);

                final EditText innn = (EditText)viewInflated.findViewById(R.id.compress_name);
                innn.setText(av1);

                final Spinner comp_folder = (Spinner) viewInflated.findViewById(R.id.folder_name);

                final ArrayAdapter<String> adapterr = new ArrayAdapter<String>(adapter.context, android.R.layout.simple_spinner_item, ScreenMain.folderNames);
                adapterr.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                comp_folder.setAdapter(adapterr);

                builder.setTitle("Name");

                builder.setView(viewInflated);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                final AlertDialog dialog = builder.create();
                dialog.show();
                Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try{
                            //ok button clcked
                            String oval = innn.getText().toString();
                            if (oval.length() == 0) {
                                innn.setError("file name cannot be empty");
                                innn.requestFocus();
                            } else {
                                File newf = new File(av);

                                String occ = oval + ".zip";

                                String zho = android.os.Environment.getExternalStorageDirectory() + "/Zip and UnZip/Zip/";

                                if (adapterr.getCount() != 0) {
                                    if (adapter.context instanceof ScreenFileListing) {
                                        String zhoo = zho + comp_folder.getSelectedItem().toString() + "/";

                                        ((ScreenFileListing) adapter.context).backupFile(newf, occ, zhoo);
                                    }
                                } else {
                                    String zhoo = zho;
                                    if (adapter.context instanceof ScreenFileListing) {

                                        ((ScreenFileListing) adapter.context).backupFile(newf, occ, zhoo);
                                    }
                                }
                                dialog.dismiss();
                            }
                        }catch (Exception e){

                        }
                    }
                });
                return true;
            }

            //if find properties button
            case (R.id.properties):
            //here write code for show properties of file
            {

                try {
                    String title = ((ListItem) adapter.items.get(position)).title;
                    String subTitle = ((ListItem) adapter.items.get(position)).path;
                    String imape = ((ListItem) adapter.items.get(position)).subtitle;
                    String dateofmodification = ((ListItem) adapter.items.get(position)).releaseDate;
                    if (adapter.context instanceof ScreenFileListing) {
                        ((ScreenFileListing) adapter.context).showProperties(title, subTitle, imape, dateofmodification);
                    }
                }catch (Exception e){}
                return true;
            }

            default:
                return false;
        }
    }
    public VideoFileMenuListener(VideoListAdapter instance, int positioned){
        adapter = instance;
        position = positioned;
    }
}

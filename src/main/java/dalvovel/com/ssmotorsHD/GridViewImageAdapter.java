/*
 * Fills a grid with one cell per brand object in a JsonArray, preceded by an extra cell at
 * position 0 for the whole vehicle category. A position p above 0 maps to element p - 1, which is
 * why getCount adds one. Tapping a cell writes the chosen brand or category into static fields of
 * AnaSayfa and replaces frame_container with a new AracListesi on the back stack. Cell 0 shows a
 * drawable picked by aracCinsIdd; the other cells load the brand image from
 * Sabitler.Foto_Ftp_Adres and show MarkaAdet as text.
 */
package dalvovel.com.ssmotorsHD;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.koushikdutta.ion.Ion;

public class GridViewImageAdapter extends BaseAdapter {
    private Context context;
    private int aracCinsIdd = 0;
    JsonArray gelenData = null;
    int aracCins = -1;
    int secilenMarkaId = -1;

    public GridViewImageAdapter(Context context, JsonArray markalar, int aracCinsID) {
        this.context = context;
         gelenData = markalar;
        aracCinsIdd = aracCinsID;
    }

    @Override
    public int getCount() {
        return gelenData.size()+1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // convertView is not reused, so each call inflates a new cell. Inflating with a null
        // parent ignores the layout parameters on the XML root.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View gridView = inflater.inflate(R.layout.grid_view_single_item, null);



        final ImageView imageView = (ImageView) gridView.findViewById(R.id.picture);

        TextView txt = (TextView) gridView.findViewById(R.id.gridSingleText);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position 0 clears the brand selection with -1 and records only the category. The
                // position is final so that each listener keeps the index of its own cell.
                if(position==0) {
                    AnaSayfa.SecilenMarkaIDsi = -1;
                    AnaSayfa.SecilenTurunIdsi = aracCinsIdd;

                    Fragment fragment = new AracListesi();
                    FragmentManager fragmentManager = MainActivity.act.getFragmentManager();
                    fragmentManager.beginTransaction().addToBackStack("tag")
                            .replace(R.id.frame_container, fragment).commit();
                    // Runs the committed replacement immediately rather than at a later point, so
                    // the new fragment is attached before this click returns.
                    fragmentManager.executePendingTransactions();
                }
                else{
                    // JsonElement.toString yields JSON text, so a string value keeps its quotes;
                    // the regex strips one leading and one trailing quote before parsing. Example:
                    // a quoted "12" becomes 12, and a plain number 12 passes through unchanged.
                    // Anything that is not an integer makes parseInt throw NumberFormatException.
                    AnaSayfa.SecilenMarkaIDsi = Integer.parseInt(gelenData.get(position-1).getAsJsonObject().get("MarkaId").toString().replaceAll("^\"|\"$", ""));
                    AnaSayfa.SecilenAracCinsi = aracCinsIdd;

                    Fragment fragment = new AracListesi();
                    FragmentManager fragmentManager = MainActivity.act.getFragmentManager();
                    fragmentManager.beginTransaction().addToBackStack("tag")
                            .replace(R.id.frame_container, fragment).commit();
                    fragmentManager.executePendingTransactions();
                }

            }
        });


            // Position 0 gets a fixed drawable by matching aracCinsIdd against the category ids in
            // Sabitler, with -1 given the same drawable as BinekId; the first matching branch
            // wins.
            if (aracCinsIdd==Sabitler.AraziId && position==0) {

                Log.d("tertoo","girdi");
                imageView.setImageResource(R.drawable.araziana);
                txt.setText("Tüm Araçlar");
            }
            else if(aracCinsIdd==Sabitler.BinekId && position==0){

                imageView.setImageResource(R.drawable.binekana);
                txt.setText("Tüm Araçlar");
            }
            else if(aracCinsIdd==Sabitler.BinekId && position==0){

                imageView.setImageResource(R.drawable.binekana);
                txt.setText("Tüm Araçlar");
            }
            else if(aracCinsIdd==Sabitler.SporId && position==0){

                imageView.setImageResource(R.drawable.sporana);
                txt.setText("Tüm Araçlar");
            }
            else if(aracCinsIdd==Sabitler.MPV && position==0){

                imageView.setImageResource(R.drawable.mpvana);
                txt.setText("Tüm Araçlar");
            }
            else if(aracCinsIdd==Sabitler.MotosikletId && position==0){

                imageView.setImageResource(R.drawable.motoana);
                txt.setText("Tüm Araçlar");
            }
            else if(aracCinsIdd==Sabitler.KlasikId && position==0){

                imageView.setImageResource(R.drawable.klasikana);
                txt.setText("Tüm Araçlar");
            }
            else if(aracCinsIdd==-1 && position==0){


                imageView.setImageResource(R.drawable.binekana);
                txt.setText("Tüm Araçlar");
            }else {

                // Brand cells strip quotes from MarkaResimPath in the same way and append it to
                // the Sabitler.Foto_Ftp_Adres prefix. Ion shows the placeholder until the
                // centre-cropped image fades in.
                String markaResmi = gelenData.get(position - 1).getAsJsonObject().get("MarkaResimPath").toString().replaceAll("^\"|\"$", "");
                Log.d("Foto", markaResmi);


                Ion.with(imageView).placeholder(R.drawable.loadddddd).centerCrop().fadeIn(true).load(Sabitler.Foto_Ftp_Adres + markaResmi);

                String markaAdet = gelenData.get(position - 1).getAsJsonObject().get("MarkaAdet").toString().replaceAll("^\"|\"$", "");
                txt.setText(markaAdet);
            }





        return gridView;
    }

}

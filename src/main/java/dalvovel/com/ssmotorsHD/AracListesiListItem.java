/*
 * Adapter that turns each element of a Gson JsonArray of vehicle records into one list row,
 * filling in brand, model, year, km, cc, PS, three prices and a photo. The array is held in a
 * static field that the constructor sets, so getCount and getView of every instance read the array
 * passed to the most recent construction. getView reuses a recycled row when the list offers one
 * and sets every text view again on each call, so texts from an earlier position are overwritten.
 * Each field value is read with toString() and stripped of one leading and one trailing double
 * quote.
 */
package dalvovel.com.ssmotorsHD;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.koushikdutta.ion.Ion;

public class AracListesiListItem extends BaseAdapter {
    private Activity activity;
    private String[] data,data1,data2,data3;
    public static int SecilenStokId;
    static int SecilenDeger=0;
    private static LayoutInflater inflater=null;
    public static JsonArray AracDataList;
    /**
     * Stores srcArr in the shared static field and gets the inflater from the activity. srcArr
     * must be non-null, since getCount calls size() on it.
     */
    public AracListesiListItem(Activity a, JsonArray srcArr) {
        activity = a;
        AracDataList=srcArr;
        inflater = (LayoutInflater)activity. getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return AracDataList.size();
    }

    /**
     * Returns the boxed position, not the JSON record; the record is still reachable as
     * AracDataList.get(position).
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi=convertView;
        // A new row is inflated only when no recycled view is offered, and it is inflated without
        // a parent.
        if(convertView==null)
            vi = inflater.inflate(R.layout.arac_listesi_single_item, null);

        TextView Marka = (TextView)vi.findViewById(R.id.aracListesiMarka); // Marka kısmı
        TextView Model = (TextView)vi.findViewById(R.id.aracListesiAracModel); // Model kısmı
        TextView Yil = (TextView)vi.findViewById(R.id.aracListesiAracYilModeli); // Yil kısmı
        TextView KM = (TextView) vi.findViewById(R.id.aracListesiAracKM); // km kısmı
        TextView CC = (TextView) vi.findViewById(R.id.aracListesiAracCC); // CC kısmı
        TextView PS = (TextView) vi.findViewById(R.id.aracListesiAracPS); // PS kısmı
        TextView Fiyat1 = (TextView) vi.findViewById(R.id.aracListesiAracEuro);
        TextView Fiyat2 = (TextView) vi.findViewById(R.id.aracListesiAracTl);
        TextView Fiyat3 = (TextView) vi.findViewById(R.id.aracListesiAracDolar);
        ImageView aracFoto = (ImageView)vi.findViewById(R.id.imageView2); // Thumb image

        // Gson's toString() of a JSON string keeps its quotes, so the regex removes one quote at
        // each end: the value BMW prints as "BMW" with quotes and is shown as BMW. If the key is
        // absent, get() returns null and the toString() call throws.
        Marka.setText(Sabitler.BosDataCevirici(AracDataList.get(position).getAsJsonObject().get("MarkaAdi").toString().replaceAll("^\"|\"$", "")));
        // Model name and model type are joined with a single space and shown as they are, without
        // going through Sabitler.BosDataCevirici.
        Model.setText(AracDataList.get(position).getAsJsonObject().get("ModelAdi").toString().replaceAll("^\"|\"$", "")+" "+AracDataList.get(position).getAsJsonObject().get("ModelTipiAdi").toString().replaceAll("^\"|\"$", ""));
        Yil.setText(Sabitler.BosDataCevirici(AracDataList.get(position).getAsJsonObject().get("ModelYili").toString().replaceAll("^\"|\"$", "")+" Model"));
        // The raw number goes through Sabitler.ParaFormati first, and the unit suffix is appended
        // before the result is passed to Sabitler.BosDataCevirici.
        KM.setText(Sabitler.BosDataCevirici(Sabitler.ParaFormati(AracDataList.get(position).getAsJsonObject().get("KmDegeri").toString().replaceAll("^\"|\"$", ""))+" KM"));
        CC.setText(Sabitler.BosDataCevirici(Sabitler.ParaFormati(AracDataList.get(position).getAsJsonObject().get("SilindirHacmi").toString().replaceAll("^\"|\"$", ""))+" cc"));
        PS.setText(Sabitler.BosDataCevirici(AracDataList.get(position).getAsJsonObject().get("MotorGucu").toString().replaceAll("^\"|\"$", "")+" PS"));

        // The three views hold prices by place, whatever their ids say: Fiyat1 always shows the price
        // in the record's own currency. For a "trl" record it shows FiyatTL with ₺ and Fiyat2 shows
        // FiyatEURO. A code that none of the blocks knows leaves them empty.
        Fiyat1.setText("");
        Fiyat2.setText("");
        Fiyat3.setText("");
        // The currency code is lower-cased and matched as a substring, so "TRL" and "trl" both
        // match. The three ifs are independent and run in the order trl, us, eu. If a code
        // contains more than one of these substrings, the views keep the texts of the last block
        // that matches. In every block, any ".." in the final price text is collapsed to ".".
        if (AracDataList.get(position).getAsJsonObject().get("DovizCinsiKodu").toString().replaceAll("^\"|\"$", "").toLowerCase().contains("trl"))
        {
            Fiyat1.setText(Sabitler.BosDataCevirici(Sabitler.KusuratKurtar(AracDataList.get(position).getAsJsonObject().get("FiyatTL").toString().replaceAll("^\"|\"$", ""))+" ₺").replace("..","."));
            Fiyat2.setText(Sabitler.BosDataCevirici(Sabitler.KusuratKurtar(AracDataList.get(position).getAsJsonObject().get("FiyatEURO").toString().replaceAll("^\"|\"$", ""))+" €").replace("..","."));
            Fiyat3.setText(Sabitler.BosDataCevirici(Sabitler.ParaFormati(Sabitler.KusuratKurtar(AracDataList.get(position).getAsJsonObject().get("FiyatUSD").toString().replaceAll("^\"|\"$", "")))+" $").replace("..","."));
        }

        if (AracDataList.get(position).getAsJsonObject().get("DovizCinsiKodu").toString().replaceAll("^\"|\"$", "").toLowerCase().contains("us"))
        {
            Fiyat1.setText(Sabitler.BosDataCevirici(Sabitler.KusuratKurtar(AracDataList.get(position).getAsJsonObject().get("FiyatUSD").toString().replaceAll("^\"|\"$", ""))+" $").replace("..","."));
            Fiyat2.setText(Sabitler.BosDataCevirici(Sabitler.KusuratKurtar(AracDataList.get(position).getAsJsonObject().get("FiyatEURO").toString().replaceAll("^\"|\"$", ""))+" €").replace("..","."));
            Fiyat3.setText(Sabitler.BosDataCevirici(Sabitler.ParaFormati(Sabitler.KusuratKurtar(AracDataList.get(position).getAsJsonObject().get("FiyatTL").toString().replaceAll("^\"|\"$", "")))+"  ₺").replace("..","."));
        }

        if (AracDataList.get(position).getAsJsonObject().get("DovizCinsiKodu").toString().replaceAll("^\"|\"$", "").toLowerCase().contains("eu"))
        {
            Fiyat1.setText(Sabitler.BosDataCevirici(Sabitler.ParaFormati(Sabitler.KusuratKurtar(AracDataList.get(position).getAsJsonObject().get("FiyatEURO").toString().replaceAll("^\"|\"$", "")))+" €").replace("..","."));
            Fiyat2.setText(Sabitler.BosDataCevirici(Sabitler.ParaFormati(Sabitler.KusuratKurtar(AracDataList.get(position).getAsJsonObject().get("FiyatTL").toString().replaceAll("^\"|\"$", "")))+" ₺").replace("..","."));
            Fiyat3.setText(Sabitler.BosDataCevirici(Sabitler.ParaFormati(Sabitler.KusuratKurtar(AracDataList.get(position).getAsJsonObject().get("FiyatUSD").toString().replaceAll("^\"|\"$", "")))+" $").replace("..","."));
        }

        // Ion loads the image asynchronously into the row's ImageView, fades it in, and shows
        // R.drawable.noimage if the load fails. The URL is Sabitler.Foto_Ftp_Adres followed by the
        // record's AracResim with "_Kucuk.jpg" replaced by "_Orta.jpg", so "a_Kucuk.jpg" becomes
        // "a_Orta.jpg".
        Ion.with(aracFoto)
                .fadeIn(true)
                .error(R.drawable.noimage)
                .load(Sabitler.Foto_Ftp_Adres+AracDataList.get(position).getAsJsonObject().get("AracResim").toString().replaceAll("^\"|\"$", "").replace("_Kucuk.jpg", "_Orta.jpg"));

        return vi;
    }
}

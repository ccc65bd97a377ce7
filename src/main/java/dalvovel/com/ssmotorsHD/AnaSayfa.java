/*
 * Builds a home screen for vehicle listings as an Android fragment, with six category tiles that
 * show counts, a grid of brands, a horizontal strip of recently listed vehicles and a horizontal
 * strip of magazine entries. onCreateView resets shared static selection state and then sends four
 * separate Ion POST requests to endpoints under Sabitler.Servis_Link. Each callback fills its own
 * widget when its response arrives, so they can finish in any order. The two inner adapters read
 * the JSON arrays that those callbacks store in fields. Their item clicks hand the chosen id to
 * the next screen through static fields and then open it. Tapping a category tile repaints the
 * tiles and reloads the brand grid for that category.
 */
package dalvovel.com.ssmotorsHD;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment owns the views and JSON arrays for one home screen, while its public statics hold
 * selection state that lives beyond a single instance.
 */
public class AnaSayfa extends Fragment {

    /**
     * ResimListesi and MarkaId are rebuilt by altTarafGridDoldur, and ResimListesi2 collects photo
     * URLs from the recent-vehicle response. onCreateView replaces all four lists with new empty
     * ones.
     */
    public static List<String> ResimListesi;
    public static List<String> ResimListesi2;
    public static List<String> MarkaId;
    public static List<String> MarkaAdi;

    /**
     * SecilenDergiDetay receives the DergiId of a tapped magazine entry just before DergiDetay is
     * started, because the Intent carries no extras.
     */
    public static int SecilenDergiDetay=0;
    public static int SecilenAracCinsi=0;
    public static int SecilenTurunIdsi=0;
    public static int SecilenMarkaIDsi=0;
    public static String SonnEklenen="";
    ProgressDialog dialog;
    /**
     * Holds the "d" array of the recent-vehicle response. HAdapter reads its rows from this field,
     * so it must be set before that adapter is attached.
     */
    JsonArray jsonMainNode;
    /**
     * Holds the "d" array of the magazine response. HLVDergi reads from it, so it has to be
     * assigned before that adapter is installed.
     */
    JsonArray jsonMainNodeDergi;
    Fragment fr=null;
    int araziArac;
    int binekArac;
    int klasikArac;
    int mpvArac;
    int sporArac;
    int motosikletArac;
    int totalArac;
    GridView gridView;
    HorizontalListView listview;
    HorizontalListView listViewDergi;
    ImageView TumAraclar;
    ImageView SonEklenen;
    ImageView Binek;
    ImageView Arazi;
    ImageView MPV;
    ImageView Spor;
    ImageView Klasik;
    ImageView Motosiklet;
    ImageView DergiSonFoto;
    ImageView DergiyiAc;

    RelativeLayout araziAna;
    RelativeLayout sporAna;
    RelativeLayout binekAna;
    RelativeLayout klasikAna;
    RelativeLayout mpvAna;
    RelativeLayout motoAna;

    TextView adetArazi;
    TextView adetSpor;
    TextView adetBinek;
    TextView adetKlasik;
    TextView adetMPV;
    TextView adetMotosiklet;
    TextView tumAraclarSayisiBtn;

    public AnaSayfa() {

        // Empty constructor required for fragment subclasses
    }

    /**
     * Inflates the layout, wires the tile clicks and starts every network load. It returns at
     * once, and the widgets fill later as each response arrives.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // These statics are reset each time the view is created, so filters or a search word left
        // by other screens do not carry into the home page.
        ResimListesi = new ArrayList<String>();
        ResimListesi2 = new ArrayList<String>();
        MarkaId = new ArrayList<String>();
        MarkaAdi = new ArrayList<String>();
        AracListesi.AracArami="0";
        SecilenAracCinsi=0;
        MainActivity.AramaKelimesi="";

        View rootView = inflater.inflate(R.layout.fragment_ana_sayfa, container, false);


        adetArazi=(TextView)rootView.findViewById(R.id.adetArazi);
        adetSpor=(TextView)rootView.findViewById(R.id.adetSpor);
        adetBinek=(TextView)rootView.findViewById(R.id.adetBinek);
        adetKlasik=(TextView)rootView.findViewById(R.id.adetKlasik);
        adetMPV=(TextView)rootView.findViewById(R.id.adetMPV);
        adetMotosiklet=(TextView)rootView.findViewById(R.id.adetMotosiklet);


        araziAna=(RelativeLayout)rootView.findViewById(R.id.araziAna);
        sporAna=(RelativeLayout)rootView.findViewById(R.id.sporAna);
        binekAna=(RelativeLayout)rootView.findViewById(R.id.binekAna);
        klasikAna=(RelativeLayout)rootView.findViewById(R.id.klasikAna);
        mpvAna=(RelativeLayout)rootView.findViewById(R.id.mpvAna);
        motoAna=(RelativeLayout)rootView.findViewById(R.id.motorAna);

        //Yukarı Taraf Araç Çeşitleri Grid Çeşitleri

        araziAna.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each tile handler follows the same pattern. It paints its own tile red, paints
                // the other five gray, and refills the brand grid for its category with distinct
                // set to "false". To add a tile, you must also add the gray reset to every other
                // handler.
                araziAna.setBackgroundResource(R.color.UygulamaKirmizisi);
                mpvAna.setBackgroundResource(R.color.UygulamaAnaSayfaGri);
                binekAna.setBackgroundResource(R.color.UygulamaAnaSayfaGri);
                sporAna.setBackgroundResource(R.color.UygulamaAnaSayfaGri);
                motoAna.setBackgroundResource(R.color.UygulamaAnaSayfaGri);
                klasikAna.setBackgroundResource(R.color.UygulamaAnaSayfaGri);
                altTarafGridDoldur(Sabitler.AraziId,"false");
            }
        });

        motoAna.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                motoAna.setBackgroundResource(R.color.UygulamaKirmizisi);
                mpvAna.setBackgroundResource(R.color.UygulamaAnaSayfaGri);
                binekAna.setBackgroundResource(R.color.UygulamaAnaSayfaGri);
                sporAna.setBackgroundResource(R.color.UygulamaAnaSayfaGri);
                klasikAna.setBackgroundResource(R.color.UygulamaAnaSayfaGri);
                araziAna.setBackgroundResource(R.color.UygulamaAnaSayfaGri);
                altTarafGridDoldur(Sabitler.MotosikletId,"false");
            }
        });

        sporAna.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sporAna.setBackgroundResource(R.color.UygulamaKirmizisi);
                mpvAna.setBackgroundResource(R.color.UygulamaAnaSayfaGri);
                binekAna.setBackgroundResource(R.color.UygulamaAnaSayfaGri);
                klasikAna.setBackgroundResource(R.color.UygulamaAnaSayfaGri);
                araziAna.setBackgroundResource(R.color.UygulamaAnaSayfaGri);
                motoAna.setBackgroundResource(R.color.UygulamaAnaSayfaGri);
                altTarafGridDoldur(Sabitler.SporId,"false");

            }
        });

        binekAna.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binekAna.setBackgroundResource(R.color.UygulamaKirmizisi);
                mpvAna.setBackgroundResource(R.color.UygulamaAnaSayfaGri);
                klasikAna.setBackgroundResource(R.color.UygulamaAnaSayfaGri);
                sporAna.setBackgroundResource(R.color.UygulamaAnaSayfaGri);
                araziAna.setBackgroundResource(R.color.UygulamaAnaSayfaGri);
                motoAna.setBackgroundResource(R.color.UygulamaAnaSayfaGri);
                altTarafGridDoldur(Sabitler.BinekId,"false");

            }
        });

        mpvAna.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mpvAna.setBackgroundResource(R.color.UygulamaKirmizisi);
                klasikAna.setBackgroundResource(R.color.UygulamaAnaSayfaGri);
                binekAna.setBackgroundResource(R.color.UygulamaAnaSayfaGri);
                sporAna.setBackgroundResource(R.color.UygulamaAnaSayfaGri);
                araziAna.setBackgroundResource(R.color.UygulamaAnaSayfaGri);
                motoAna.setBackgroundResource(R.color.UygulamaAnaSayfaGri);
                altTarafGridDoldur(Sabitler.MPV,"false");

            }
        });


        klasikAna.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                klasikAna.setBackgroundResource(R.color.UygulamaKirmizisi);
                binekAna.setBackgroundResource(R.color.UygulamaAnaSayfaGri);
                sporAna.setBackgroundResource(R.color.UygulamaAnaSayfaGri);
                mpvAna.setBackgroundResource(R.color.UygulamaAnaSayfaGri);
                araziAna.setBackgroundResource(R.color.UygulamaAnaSayfaGri);
                motoAna.setBackgroundResource(R.color.UygulamaAnaSayfaGri);
                altTarafGridDoldur(Sabitler.KlasikId,"false");

            }
        });

        gridView = (GridView) rootView.findViewById(R.id.gridViewAnaSayfa);
        tumAraclarSayisiBtn = (TextView) rootView.findViewById(R.id.tumAraclarSayiBtn);

        // When no network is found, a modal dialog offers only a button that closes the activity.
        // The code below still runs and sends its requests, which then come back with a null
        // result.
        if(!isNetworkConnected())
        {
            // The builder uses the context held in MainActivity.context rather than getActivity(),
            // so that static must point to a live activity here.
            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.context);
            builder.setMessage("Internet Bağlantınızı Kontrol Ediniz.")
                    .setCancelable(false)
                    .setPositiveButton("Kapat", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            // Closes the hosting activity, which takes this fragment with it.
                            getActivity().finish();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        }
        listview = (HorizontalListView)rootView.findViewById( R.id.listview);

        //dergi
        listViewDergi=(HorizontalListView)rootView.findViewById( R.id.listviewDergi);

         // The category counts load first, but each request here is asynchronous, so this order
         // does not decide which response is handled first.
         getGenel();
                // Every filter is set to -1 and only the sort key is given, so the request asks
                // for the full list ordered by Sabitler.SonEklenen.
                JsonObject json = new JsonObject();
                json.addProperty("sirala", Sabitler.SonEklenen);
                json.addProperty("modelId",-1);
                json.addProperty("altModelId",-1);
                json.addProperty("yakitTipiId",-1);
                json.addProperty("cekisTipiId",-1);
                json.addProperty("fiyatBaslangic",-1);
                json.addProperty("fiyatBitis",-1);
                json.addProperty("kmBaslangic",-1);
                json.addProperty("kmBitis",-1);
                json.addProperty("yayinYeriId",-1);

                // The filter object is sent as a string inside dData, not as a nested object. The
                // body looks like {"dData":"{\"sirala\":...}"}.
                JsonObject json3 = new JsonObject();
                json3.addProperty("dData", json.toString());


                Ion.with(getActivity().getApplicationContext())
                        .load(Sabitler.Servis_Link +"getAracListesi" )
                        .setJsonObjectBody(json3)
                        .asJsonObject()
                        .setCallback(new FutureCallback<JsonObject>() {
                            @Override
                            public void onCompleted(Exception e, final JsonObject result) {

                                Log.d("asd", ""+result);
                                // A failed request produces a null result, and the Exception is
                                // not read. The recent-vehicle strip then stays without an
                                // adapter.
                                if (result == null) {
                                    return;
                                }

                                jsonMainNode = result.getAsJsonArray("d");
                                Log.d("asds",""+jsonMainNode.toString());
                                Log.d("asds",""+jsonMainNode.size());

                                // Gson's toString on a string element keeps its JSON quotes, and
                                // the regex strips just the first and last quote. For example,
                                // "\"a.jpg\"" becomes "a.jpg" before the photo base address is
                                // added to it.
                                for (int a=0;a<jsonMainNode.size();a++){

                                    JsonObject GeciciJsonObje = jsonMainNode.get(a).getAsJsonObject();
                                    ResimListesi2.add(Sabitler.Foto_Ftp_Adres+GeciciJsonObje.get("AracResim").toString().replaceAll("^\"|\"$", ""));
                                    Log.d("fuck233",ResimListesi2.get(a));

                                }
                                String[] ResimAdresleri=ResimListesi2.toArray(new String[ResimListesi2.size()]);

                                if (ResimAdresleri.length > 0) {
                                    Log.v("Sonuccc", ""+ResimAdresleri[0]);
                                }
                                Log.v("Sonuccc", ""+result);


                                // The adapter is given the URL array, but its row count and
                                // contents come from jsonMainNode, which was assigned a few lines
                                // above.
                                listview.setAdapter(new HAdapter(ResimAdresleri));
                            }
                        });


        // An empty JSON object is sent as the body, so the magazine request carries no parameters.
        JsonObject jsonDergi = new JsonObject();


        Ion.with(getActivity().getApplicationContext())
                .load(Sabitler.Servis_Link +"getSsDergiList" )
                .setJsonObjectBody(jsonDergi)
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, final JsonObject result) {

                        Log.d("asd", ""+result);
                        if (result == null) {
                            return;
                        }

                        // The array is stored before the adapter is built, because
                        // HLVDergi.getCount and getView read this field directly.
                        jsonMainNodeDergi = result.getAsJsonArray("d");
                        Log.d("asds",""+jsonMainNodeDergi.toString());
                        Log.d("asds",""+jsonMainNodeDergi.size());


                        listViewDergi.setAdapter(new HLVDergi());
                    }
                });


        // The first fill uses aracCinsId -1 and distinct "true". The tile handlers send a real
        // category id with "false".
        altTarafGridDoldur(-1,"true");

        // These selections are cleared after the requests are sent. The callbacks do not read
        // them.
        SecilenTurunIdsi=0;
        SecilenMarkaIDsi=0;
        SonnEklenen="";

        // The listener only logs key presses, including Back.
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

               Log.d("aaaa","asdasdadasdads");

                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    Log.d("aaaa","asdasdadasdads");

                }

                // Returning false leaves the key event unconsumed, so the system still handles
                // Back in its usual way.
                return  false;
            }
        });

        return rootView;

    }

    /**
     * Looks up the active network through ConnectivityManager. It needs an attached activity,
     * because it calls getActivity().getSystemService.
     */
    private boolean isNetworkConnected()
    {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();

        // Returns true whenever there is an active network, whatever state that network reports.
        return ni != null;

    }

    /**
     * Sizes a GridView as if it held one item per row. Each item is Boyut dp tall, converted to
     * pixels, with 7 px between items. For example, 3 items, Boyut "100" and 320 dpi give 3*200 +
     * 2*7 = 614 px. It returns false and changes nothing when no adapter is set.
     */
    public static boolean setListViewHeightBasedOnItems(GridView listView,String Boyut) {

        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {

            // Boyut must be text that Float.parseFloat accepts, or a NumberFormatException is
            // thrown. The conversion uses MainActivity.act, so that static must be set.
            int numberOfItems = listAdapter.getCount();
            Log.d("number", ""+numberOfItems);

            // Get total height of all items.
            float totalItemsHeight = numberOfItems * convertDpToPixel(Float.parseFloat(Boyut), MainActivity.act.getApplicationContext());

            // Get total height of all item dividers.
            int totalDividersHeight = (numberOfItems - 1) * 7;

            // Set list height.
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // The float total is truncated to an int. requestLayout then makes the new height take
            // effect.
            params.height = (int) (totalItemsHeight + totalDividersHeight);
            listView.setLayoutParams(params);
            listView.requestLayout();

            return true;

        } else {
            return false;
        }

    }
    /**
     * Converts dp to pixels with the 160 dpi baseline. At 480 dpi the factor is 3, so 10 dp
     * becomes 30 px.
     */
    public static float convertDpToPixel(float dp, Context context){
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float px = dp * (metrics.densityDpi / 160f);
        return px;
    }
    /**
     * Shows a progress dialog that cannot be cancelled and keeps it in the dialog field.
     */
    public void LoadStart()
    {
        dialog = ProgressDialog.show(getActivity(), "Yükleniyor...",
                "Lütfen Bekleyiniz...", true);

    }
    public void EndStart()
    {
    }
    /**
     * Asks getGenelAracList for the total vehicle count and the count for each category, then
     * writes them into the top labels. The body sends an empty dData value.
     */
    public void getGenel()
    {

        JsonObject json5 = new JsonObject();
        json5.addProperty("dData", "");

        Ion.with(getActivity().getApplicationContext())
                .load(Sabitler.Servis_Link +"getGenelAracList" )
                .setJsonObjectBody(json5)
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, final JsonObject result) {
        if (result == null) {
            return;
        }

        // This local jsonMainNode is an object and shadows the array field of the same name, so it
        // does not touch the recent-vehicle adapter's data.
        JsonObject jsonMainNode = result.getAsJsonObject("d");
        // The total is written with Gson's toString. A numeric value shows as plain digits, while
        // a string value would keep its quotes on screen.
        String toplamAracSayisi=(jsonMainNode.getAsJsonObject().get("MarkaAracCinsToplamArac")).toString();
        tumAraclarSayisiBtn.setText(""+toplamAracSayisi);

        JsonArray aracCinsleri=jsonMainNode.getAsJsonArray("MarkaMevcutAracCins");

        // Each category entry is checked against six fixed ids, and each id routes its MarkaAdet
        // to one label as "Adet N". Ids outside the six are ignored. A label whose id never
        // appears keeps its layout text.
        for (int a=0;a<aracCinsleri.size();a++)
        {
            // The comparison is against raw JSON text, so it matches only when AracCinsId arrives
            // as a JSON number. A JSON string would print as "\"1\"" and fail to match.
            if((aracCinsleri.get(a).getAsJsonObject().get("AracCinsId")).toString().equals("1"))
            {
                adetArazi.setText("Adet "+(aracCinsleri.get(a).getAsJsonObject().get("MarkaAdet")).toString());
            }
            if((aracCinsleri.get(a).getAsJsonObject().get("AracCinsId")).toString().equals("3"))
            {
                adetSpor.setText("Adet "+(aracCinsleri.get(a).getAsJsonObject().get("MarkaAdet")).toString());
            }
            if((aracCinsleri.get(a).getAsJsonObject().get("AracCinsId")).toString().equals("2"))
            {
                adetBinek.setText("Adet "+(aracCinsleri.get(a).getAsJsonObject().get("MarkaAdet")).toString());
            }
            if((aracCinsleri.get(a).getAsJsonObject().get("AracCinsId")).toString().equals("6"))
            {
                adetKlasik.setText("Adet "+(aracCinsleri.get(a).getAsJsonObject().get("MarkaAdet")).toString());
            }
            if((aracCinsleri.get(a).getAsJsonObject().get("AracCinsId")).toString().equals("4"))
            {
                adetMPV.setText("Adet "+(aracCinsleri.get(a).getAsJsonObject().get("MarkaAdet")).toString());
            }
            if((aracCinsleri.get(a).getAsJsonObject().get("AracCinsId")).toString().equals("5"))
            {
                adetMotosiklet.setText("Adet "+(aracCinsleri.get(a).getAsJsonObject().get("MarkaAdet")).toString());
            }


        }


        Log.d("lllll", ""+toplamAracSayisi);


        Log.d("asd222", ""+result);

                        EndStart();

                    }
                });

    }


    /**
     * Loads the brands for one category from getMarkaAracCinsList and shows them in the grid.
     * aracCinsId is sent as a number and distc as the text "true" or "false".
     */
    public void altTarafGridDoldur(final int aracCinsId ,String distc)
    {

        JsonObject json4=new JsonObject();
        json4.addProperty("aracCinsId",aracCinsId);
        json4.addProperty("distinct",distc);


        Ion.with(getActivity().getApplicationContext())
                .load(Sabitler.Servis_Link +"getMarkaAracCinsList" )
                .setJsonObjectBody(json4)
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, final JsonObject result) {
                        // A failed request, or a page that has left its activity, has nothing to fill.
                        if (result == null || getActivity() == null) {
                            return;
                        }

                        JsonArray jsonMainNode = result.getAsJsonArray("d");
                        Log.d("asdgggg", ""+result);

                        // The shared lists are cleared before each refill, so repeated tile taps
                        // do not build up entries.
                        ResimListesi.clear();
                        MarkaId.clear();

                        // Both lists start with an empty entry, so a brand at array index i sits
                        // at list index i+1. Three brands give lists of four entries.
                        ResimListesi.add("");
                        MarkaId.add("");

                        for (int a=0;a<jsonMainNode.size();a++){

                            JsonObject GeciciJsonObje = jsonMainNode.get(a).getAsJsonObject();
                            // Gson's quotes are stripped from each field before it is stored.
                            // MarkaId keeps the id as text, not as a number.
                            ResimListesi.add(GeciciJsonObje.get("MarkaResimPath").toString().replaceAll("^\"|\"$", ""));
                            Log.d("fuck",ResimListesi.get(a));
                            MarkaId.add(GeciciJsonObje.get("MarkaId").toString().replaceAll("^\"|\"$", ""));


                        }
                        Log.v("Sonuccc", ""+result);

                        // The grid adapter gets the raw array and the category id, not the lists
                        // built above.
                        gridView.setAdapter(new GridViewImageAdapter(getActivity().getApplicationContext(),jsonMainNode,aracCinsId));
                        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View v,final int position, long id) {

                            }
                        });
                        EndStart();
                    }
                });

    }



    /**
     * Adapter for the horizontal strip of recent vehicles. Each row shows a photo, brand, model,
     * year with km, and price taken from jsonMainNode.
     */
    private class HAdapter extends BaseAdapter {


        String[] Dizi = {""};
        public  HAdapter(String[] resimAdresleri) {
            Dizi = resimAdresleri;
        }


        public  HAdapter() {
        }

        /**
         * The row count is the size of the jsonMainNode field, so this adapter must only be
         * attached after that field has been set.
         */
        @Override
        public int getCount() {

            return jsonMainNode.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Builds one vehicle card. Every value is read from jsonMainNode at this position and has
         * its JSON quotes removed.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {



            // A new row is inflated on every call, and convertView is not reused.
            View retval = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewitem, null);

            TextView aracMarka=(TextView)retval.findViewById(R.id.aracMarka);
            TextView aracModel=(TextView)retval.findViewById(R.id.aracModel);
            TextView aracModelYili=(TextView)retval.findViewById(R.id.aracModelYili);
            TextView aracFiyat=(TextView)retval.findViewById(R.id.aracFiyat);

            ImageView aracFoto=(ImageView)retval.findViewById(R.id.aracFoto);

            // Ion loads the photo asynchronously with a fade-in and shows R.drawable.noimage if
            // loading fails.
            Ion.with(aracFoto)
                    .fadeIn(true)
                    .error(R.drawable.noimage).load(Sabitler.Foto_Ftp_Adres+jsonMainNode.get(position).getAsJsonObject().get("AracResim").toString().replaceAll("^\"|\"$", ""));

            aracFoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // StokId is parsed to an int and stored in MainActivity.SecilenAracDetay for
                    // the detail screen. An id that is not an integer throws NumberFormatException
                    // here.
                    MainActivity.SecilenAracDetay=Integer.parseInt(jsonMainNode.get(position).getAsJsonObject().get("StokId").toString().replaceAll("^\"|\"$", ""));

                    final Fragment fragment =  new AracDetay();
                    FragmentManager fragmentManager = getFragmentManager();

                    // The detail fragment replaces the content of frame_container and is put on
                    // the back stack, so Back returns to this home screen.
                    fragmentManager.beginTransaction().addToBackStack("tag")
                            .replace(R.id.frame_container, fragment).commit();
                    // Runs the pending transaction right away instead of waiting for the next
                    // main-loop pass.
                    fragmentManager.executePendingTransactions();


                }
            });


            aracMarka.setText(jsonMainNode.get(position).getAsJsonObject().get("MarkaAdi").toString().replaceAll("^\"|\"$", ""));
            // Builds the year and km line. ModelYili is placed before " Model - ", and the km
            // value, formatted by Sabitler.ParaFormati, comes before "Km".
            aracModelYili.setText(jsonMainNode.get(position).getAsJsonObject().get("ModelYili").toString().replaceAll("^\"|\"$", "")+" Model - "+Sabitler.ParaFormati(jsonMainNode.get(position).getAsJsonObject().get("KmDegeri").toString().replaceAll("^\"|\"$", ""))+"Km");
            // The model and sub-model names are joined with no separator between them.
            aracModel.setText(jsonMainNode.get(position).getAsJsonObject().get("ModelAdi").toString().replaceAll("^\"|\"$", "")+jsonMainNode.get(position).getAsJsonObject().get("AltModelAdi").toString().replaceAll("^\"|\"$", ""));
            aracFiyat.setText(Sabitler.BosDataCevirici(Sabitler.ParaFormati(jsonMainNode.get(position).getAsJsonObject().get("SatisFiyati").toString().replaceAll("^\"|\"$", ""))+" "+jsonMainNode.get(position).getAsJsonObject().get("SatisFiyatiDovizSimgesi").toString().replaceAll("^\"|\"$", "")));


            return retval;
        }
    }


    /**
     * Adapter for the magazine strip. Each cell shows a cover image and a title from
     * jsonMainNodeDergi.
     */
    private class HLVDergi extends BaseAdapter {

        public HLVDergi() {
        }

        @Override
        public int getCount() {

            return jsonMainNodeDergi.size();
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



            // Each call inflates a new dergi_single_item view.
            View retval = LayoutInflater.from(parent.getContext()).inflate(R.layout.dergi_single_item, null);

            TextView aracMarka=(TextView)retval.findViewById(R.id.dergiBaslik);
            final int pst = position;

            ImageView aracFoto=(ImageView)retval.findViewById(R.id.dergiFoto);

            Ion.with(aracFoto)
                    .fadeIn(true)
                    .error(R.drawable.noimage).load(Sabitler.Foto_Ftp_Adres+jsonMainNodeDergi.get(position).getAsJsonObject().get("Resim").toString().replaceAll("^\"|\"$", ""));

            aracFoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // The tapped DergiId is parsed to an int and left in the static field before
                    // the activity starts. A value that is not an integer throws
                    // NumberFormatException.
                    SecilenDergiDetay = Integer.parseInt(jsonMainNodeDergi.get(pst).getAsJsonObject().get("DergiId").toString().replaceAll("^\"|\"$", ""));
                    Log.d("asd2222222222", SecilenDergiDetay+"dergi");
                    // Opens DergiDetay as a separate activity rather than as a fragment in this
                    // container.
                    Intent git = new Intent(getActivity(),DergiDetay.class);
                    startActivity(git);

                }
            });


            aracMarka.setText(jsonMainNodeDergi.get(position).getAsJsonObject().get("Baslik").toString().replaceAll("^\"|\"$", ""));



            return retval;
        }
    }
}

/*
 * Shows the detail page for one vehicle. On creation it opens a progress dialog and posts the
 * stock id in MainActivity.SecilenAracDetay to two web service methods through Ion. The
 * getGenelAracDetay answer fills a horizontal list of other vehicles. The getAracDetay answer
 * fills the photo pager and thumbnail strip, the two equipment lists, the three-currency price
 * block, the technical fields, the sales contact and the inspection list, and then closes the
 * dialog. Brand, model, year, km and price are copied into public static fields and MainActivity
 * so the fragments opened from the buttons can read them.
 */
package dalvovel.com.ssmotorsHD;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ShareCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment whose views are all looked up in onCreateView, so every view field stays null until
 * that method has run. Most content arrives later, in the Ion callbacks registered there.
 */
public class AracDetay extends Fragment {

    /**
     * Outer scroll view of the page. It is scrolled back to the top several times: after the
     * request is queued, in EndStart, at the end of the callback and in Baslangic.
     */
    ScrollView sv;
    LinearLayout paylas;


    LinearLayout TumLay;

    boolean dogru = true;
    ProgressDialog dialog;
    ImageView ResimBuyut, Finansman2, KrediHesapla;

    ViewPager pager;

    String Fiyati = "10";

    /**
     * TL price as a whole number, parsed from FiyatTL in the price branches of the getAracDetay
     * callback. The financing button copies it into MainActivity.SecilenArabaninFiyati before it
     * opens Finansman.
     */
    public static int fiyat = 0;

    int[] BolgeLayoutlar;
    /**
     * Parallel to AracEkspertizBolgeId: the entry at index i is the status icon address for the
     * region id at the same index.
     */
    public static List<String> EkspertizDurumIcon;

    TextView aracFiyat1, ithalatDurumuGelecek, Km, aracFiyat2, aracFiyat3, aracParaBirim1, aracParaBirim2, aracParaBirim3;
    /**
     * Inspection region ids as strings, one for each EkspertizDurumList entry.
     * EkspertiziListeyeYerlestir parses each one with Integer.parseInt.
     */
    public static List<String> AracEkspertizBolgeId;

    TextView otoNo, aracNo;


    ListView listEkspertiz;

    TextView aracMarka, aracFiyat, yakitTuru, motorHacmi, aracRengi, beygirGucu, vites;


    ViewPager mViewPager;


    CustomPagerAdapter mCustomPagerAdapter;

    ListView list2, list3;

    public static Activity act = null;
    Activity act1 = null;
    Context context = null;

    String aracNoi;

    /**
     * Photo addresses for the pager. The list is recreated empty in onCreateView and filled by the
     * getAracDetay callback.
     */
    public static List<String> ResimListesi;
    public static List<String> DonanimList;
    public static List<String> ilaveDonanimList;
    /**
     * Vehicle data published for other screens. The callback fills these after each successful
     * getAracDetay answer, so they keep the previous vehicle's values until then.
     */
    public static String SecilenMarka, SecilenModel, SecilenAltModel, Secilenyil, SecilenFiyat, SecilenKm;

    TextView txtAdSoyad, txtTel, txtMail, aktarmaTuru;


    public static String SatisDanismaniMail, SatisDanismaniSoyad, SatisDanismaniTel, SatisDanısmaniAd;

    ImageView ara;

    public static int SuanKiFotoIndexi = 0;

    /**
     * Horizontal list of other vehicles built from the getGenelAracDetay answer. Its adapter reads
     * aracDetayHLVJson, which must be assigned before the adapter is set.
     */
    HorizontalListView aracDetayHLV;
    JsonArray aracDetayHLVJson;

    ImageView BeniAracaGotur, AracAlmakIstiyorum, fotoExpertiz;

    RelativeLayout DonanimBilgileri;
    String AracMarkasi, AracAltModeli;


    View iv1;

    ImageView iv;


    /**
     * Host for the thumbnail strip. The callback adds the single wrapper layout to it, and
     * focusOnView scrolls it so the selected thumbnail is centred.
     */
    HorizontalScrollView hsrll;
    int finalHeight;
    int finalWidth;
    /**
     * Reset to false each time the view is created.
     */
    public static Boolean TiklandiMi = false;


    /**
     * Inflates the layout, binds the views and listeners, and then queues the two requests. It
     * returns rootView right away, while the answers fill the page later on the callback thread
     * Ion uses.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_arac_detay, container,
                false);


        // Built once here and reused by the enlarge button. FullFoto is started without extras, so
        // it has to find its photos somewhere other than this intent.
        final Intent git = new Intent(getActivity(), FullFoto.class);

        // The progress dialog opened here is dismissed by EndStart in the getAracDetay callback,
        // when the answer has been shown or the request has failed.
        LoadStart();


        // Fresh lists for every new page, so the inspection and photo entries of a previously
        // shown vehicle are not carried over into this one.
        AracEkspertizBolgeId = new ArrayList<>();
        EkspertizDurumIcon = new ArrayList<>();
        paylas = (LinearLayout) rootView.findViewById(R.id.aracDetayPaylas);

        TumLay = (LinearLayout) rootView.findViewById(R.id.TumLay);
        TumLay.setVisibility(View.VISIBLE);



        ara = (ImageView) rootView.findViewById(R.id.imageView5);
        txtAdSoyad = (TextView) rootView.findViewById(R.id.satisDanismaniAdSoyad);
        txtMail = (TextView) rootView.findViewById(R.id.satisDanismaniMail);
        txtTel = (TextView) rootView.findViewById(R.id.satisDanismaniTel);


        aracDetayHLV = (HorizontalListView) rootView.findViewById(R.id.aracDetayHLV);

        // Wrapper that receives row. It is attached to hsrll only once the photos have been added.
        LinearLayout layout = new LinearLayout(MainActivity.context);


        mViewPager = (ViewPager) rootView.findViewById(R.id.pagerAracDetay);

        // Row that holds one ImageView for each photo. The child index equals the pager position,
        // which the page-change listener and the thumbnail clicks both depend on.
        row = new LinearLayout(MainActivity.context);

        list2 = (ListView) rootView.findViewById(R.id.aracDetayIlaveDonanim);
        list3 = (ListView) rootView.findViewById(R.id.aracDetayStandartDonanim);

        listEkspertiz = (ListView) rootView.findViewById(R.id.EkspertizzListesi);


        pager = (ViewPager) rootView.findViewById(R.id.pager);

        aracFiyat1 = (TextView) rootView.findViewById(R.id.paraBirimi1fiyat);
        ithalatDurumuGelecek = (TextView) rootView.findViewById(R.id.ithalatDurumuGelecek);


        Km = (TextView) rootView.findViewById(R.id.aracDetayKm);
        aracFiyat2 = (TextView) rootView.findViewById(R.id.paraBirimi2fiyat);
        aracFiyat3 = (TextView) rootView.findViewById(R.id.paraBirimi3fiyat);
        aracParaBirim1 = (TextView) rootView.findViewById(R.id.paraBirimi1);
        aracParaBirim2 = (TextView) rootView.findViewById(R.id.paraBirimi2);
        aracParaBirim3 = (TextView) rootView.findViewById(R.id.paraBirimi3);
        // Created before any data exists. Its count comes from mResources, which holds one empty
        // entry until the callback replaces the array.
        mCustomPagerAdapter = new CustomPagerAdapter(MainActivity.context);

        aracNo = (TextView) rootView.findViewById(R.id.AracDetayAracNo);

        aracMarka = (TextView) rootView.findViewById(R.id.AracModelYilMarka);

        sv = (ScrollView) rootView.findViewById(R.id.scrollViewARacDetay);

        yakitTuru = (TextView) rootView.findViewById(R.id.aracDetayYakit);


        ResimBuyut = (ImageView) rootView.findViewById(R.id.resimbuyut);
        Finansman2 = (ImageView) rootView.findViewById(R.id.krediHesaplaaaaaa);

        // Share button. It sends a plain-text link made from a fixed page address plus the stock
        // number currently shown in aracNo.
        paylas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String message = "http://www.cardealer.example/aracdetay.aspx?id=" + aracNo.getText().toString();

                Intent share = new Intent(Intent.ACTION_SEND);

                share.setType("text/plain");

                share.putExtra(Intent.EXTRA_TEXT, message);

                startActivity(Intent.createChooser(share, "Paylaş"));

            }
        });


        motorHacmi = (TextView) rootView.findViewById(R.id.aracDetayMotorHacmi);
        aracRengi = (TextView) rootView.findViewById(R.id.aracDetayRenk);
        beygirGucu = (TextView) rootView.findViewById(R.id.aracDetayBeygir);
        vites = (TextView) rootView.findViewById(R.id.aracDetayVites);
        b = new Button(MainActivity.context);
        hsrll = (HorizontalScrollView) rootView.findViewById(R.id.yatay);
        TiklandiMi = false;

        AracAlmakIstiyorum = (ImageView) rootView.findViewById(R.id.almakIstiyorum);

        // Opens the purchase request screen in frame_container and adds it to the back stack, so
        // Back returns to this page.
        AracAlmakIstiyorum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // create fragment object
                Fragment fr = new aracAlmakIstiyorum();


                FragmentManager fragmentManager = getFragmentManager();
                fragmentManager.beginTransaction().addToBackStack("tag").replace(R.id.frame_container, fr).commit();


            }
        });
        Finansman2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // create fragment object

                Log.d("asdasdads", "asdasdasdasdasd");

                // Copies the current TL price before switching screens. Before the callback has
                // parsed a price, this is whatever the static field last held, starting from 0.
                MainActivity.SecilenArabaninFiyati = fiyat;

                Fragment fr = new Finansman();


                FragmentManager fragmentManager = getFragmentManager();
                fragmentManager.beginTransaction().addToBackStack("tag").replace(R.id.frame_container, fr).commit();


            }
        });

        // Opens the full-screen photo activity with the intent built at the top of this method.
        ResimBuyut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(git);
            }
        });
        BeniAracaGotur = (ImageView) rootView.findViewById(R.id.BeniAracaGotur);


        // Opens a directions route from a fixed start point to the coordinates in Sabitler.Enlem
        // and Sabitler.Boylam. The explicit class name sends the request directly to the Google
        // Maps activity.
        BeniAracaGotur.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                        Uri.parse("http://maps.google.com/maps?   saddr=40.923725,29.153&daddr=" + Sabitler.Enlem + "," + Sabitler.Boylam));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
                startActivity(intent);


            }
        });


        // Reset before the requests are queued, because the callbacks append to these lists rather
        // than replace them.
        ResimListesi = new ArrayList<>();
        DonanimList = new ArrayList<>();
        ilaveDonanimList = new ArrayList<>();


        // Request body with the single property aracStokId. The same shape is used for both
        // service calls.
        JsonObject json3 = new JsonObject();
        json3.addProperty("aracStokId", MainActivity.SecilenAracDetay);

        try {

            // First request, for the related vehicles. A null result, which Ion gives on failure,
            // leaves the horizontal list empty.
            Ion.with(getActivity().getApplicationContext())
                    .load(Sabitler.Servis_Link+"getGenelAracDetay").
                    setJsonObjectBody(json3).asJsonObject().setCallback(new FutureCallback<JsonObject>() {
                public void onCompleted(Exception e, JsonObject result) {
                    if (result == null) {
                        return;
                    }
                    JsonObject jsonMainNode = result.getAsJsonObject("d");

                    // The service wraps its payload in a "d" object. AracListesi is expected to be
                    // an array of vehicle objects that HAdapter reads by field name.
                    aracDetayHLVJson = jsonMainNode.getAsJsonObject().get("AracListesi").getAsJsonArray();
                    Log.d("asd88", "" + result);
                    Log.v("Sonuccc", "" + aracDetayHLVJson);
                    aracDetayHLV.setAdapter(new HAdapter(aracDetayHLVJson));


                }
            });


        } catch (Exception ee3) {
            Log.d("hata", ee3.toString());
        }


        try {
            JsonObject json2 = new JsonObject();
            json2.addProperty("aracStokId", MainActivity.SecilenAracDetay);


            // Main request. Its callback fills almost the whole page, and it is the only path that
            // calls EndStart.
            Ion.with(getActivity().getApplicationContext())
                    .load(Sabitler.Servis_Link+"getAracDetay")
                    .setJsonObjectBody(json2).asJsonObject().setCallback(new FutureCallback<JsonObject>() {
                public void onCompleted(Exception e, JsonObject result) {
                    // A page that has left its activity (e.g. on rotation) is rebuilt and asks
                    // again. A failed request closes the progress dialog.
                    if (getActivity() == null) {
                        return;
                    }
                    if (result == null) {
                        EndStart();
                        return;
                    }
                    JsonObject jsonMainNode = result.getAsJsonObject("d");
                    Log.v("Sonucccaaaa", result + "");

                    try {


                        // Each ResimAdi is a JSON string. toString() returns it with quotes, and
                        // the regex removes one leading and one trailing quote. For example,
                        // "a_Buyuk.jpg" in quotes becomes Foto_Ftp_Adres + a_Orta.jpg. A missing
                        // or malformed array is caught by the empty catch, so the page continues
                        // with however many photos were added.
                        JsonArray ResimListesiGecici = jsonMainNode.getAsJsonArray("ResimListesi");

                        for (int a = 0; a < ResimListesiGecici.size(); a++) {

                            JsonObject resim = ResimListesiGecici.get(a).getAsJsonObject();
                            ResimListesi.add(Sabitler.Foto_Ftp_Adres + resim.get("ResimAdi").toString().replaceAll
                                    ("^\"|\"$", "").replace("Buyuk", "Orta"));
                            Log.d("fotooo", ResimListesi.get(a));

                        }


                    } catch (Exception e2) {

                    }


                    // Replacing the whole array, instead of changing it in place, is what lets the
                    // pager adapter's getCount see the new photo count.
                    String[] mResources2 = ResimListesi.toArray(new String[ResimListesi.size()]);

                    mResources = mResources2;


                    // Set after the new array is in place, so the pager builds pages for the real
                    // photo list and not for the single empty placeholder.
                    mCustomPagerAdapter.notifyDataSetChanged();
                    mViewPager.setAdapter(mCustomPagerAdapter);
                    // When the user swipes, every thumbnail goes back to full opacity, the current
                    // one is dimmed, and the strip scrolls it into view.
                    mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                        @Override
                        public void onPageSelected(int position) {

                            TumunuSifirla(row);
                            Degistir(row, "asdasd", mViewPager.getCurrentItem());
                            focusOnView(hsrll, (ImageView) row.getChildAt(mViewPager.getCurrentItem()));

                        }

                    });


                    // This loop runs exactly once and builds the single thumbnail row.
                    for (int i = 0; i < 1; i++) {
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);

                        // DP converts density-independent values with the current display metrics.
                        // On a density of 3, DP(3) gives 9 px.
                        lp.setMargins(DP(3), 0, 0, 0);
                        row.setLayoutParams(lp);

                        // One thumbnail for each photo, in pager order. With three photos, the
                        // thumbnails get ids 0, 1 and 2, and tapping the third one shows pager
                        // page 2.
                        for (int j = 0; j < mResources.length; j++) {


                            ImageView btnTag = new ImageView(getActivity().getApplicationContext());

                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams
                                    (DP(89), DP(61));

                            layoutParams.setMargins(DP(3), 0, 0, 0);

                            btnTag.setLayoutParams(layoutParams);


                            // Loads the small variant. Both "Buyuk" and "Orta" in the address are
                            // changed to "Kucuk", so a pager address ending in a_Orta.jpg loads
                            // a_Kucuk.jpg here.
                            Ion.with(btnTag)
                                    .placeholder(R.drawable.loadddddd) // placeholder image for loading
                                    .error(R.drawable.noimage) // image when exception is occurred
                                    .load(mResources[j].replace("Buyuk", "Kucuk")
                                            .replace("Orta", "Kucuk"));

                            // The id stores the pager position that the click listener below reads
                            // back.
                            btnTag.setId(j);

                            btnTag.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    Log.d("test", v.getId() + "");
                                    mViewPager.setCurrentItem(v.getId());

                                }
                            });
                            // The order of addView sets the child index, which matches j and so
                            // matches the pager position.
                            row.addView(btnTag);
                        }
                        // row gets a new child on each run through this loop, so the row is
                        // complete before it is attached.
                        layout.addView(row);

                    }

                    // The wrapper becomes the scroll view's content. HorizontalScrollView accepts
                    // only one direct child.
                    hsrll.addView(layout);


                    try {
                        // Fills the list shown in list3. Each entry's DonanimAdi has its
                        // surrounding quotes removed. A missing array leaves the list empty
                        // without stopping the callback.
                        JsonArray DonanimListGecici = jsonMainNode.getAsJsonArray("DonanimList");

                        for (int b = 0; b < DonanimListGecici.size(); b++) {

                            JsonObject donanim = DonanimListGecici.get(b).getAsJsonObject();
                            DonanimList.add(donanim.get("DonanimAdi").toString().replaceAll
                                    ("^\"|\"$", ""));

                        }


                    } catch (Exception e2) {
                    }

                    try {
                        // OpsiyonList fills ilaveDonanimList, which is shown in list2.
                        JsonArray StandartDonanim = jsonMainNode.getAsJsonArray("OpsiyonList");

                        for (int b = 0; b < StandartDonanim.size(); b++) {

                            JsonObject donanim3 = StandartDonanim.get(b).getAsJsonObject();
                            ilaveDonanimList.add(donanim3.get("DonanimAdi").toString().replaceAll
                                    ("^\"|\"$", ""));

                        }


                    } catch (Exception e2) {
                    }

                    // The lists sit inside the scroll view, so each ListView gets a fixed height
                    // of 19 dp per row from setListViewHeightBasedOnItems, instead of scrolling on
                    // its own.
                    DonanimBilgileriListItem adapter = new DonanimBilgileriListItem(MainActivity.act, DonanimList);
                    adapter.notifyDataSetChanged();
                    list3.setAdapter(adapter);
                    setListViewHeightBasedOnItems(list3, "19");

                    donanim2 adapter2 = new donanim2(MainActivity.act, ilaveDonanimList);
                    adapter2.notifyDataSetChanged();
                    list2.setAdapter(adapter2);
                    setListViewHeightBasedOnItems(list2, "19");

                    // Picks which currency is shown first. DovizCinsiKodu containing "trl" puts TL
                    // first, the sale symbol "€" puts EUR first, and "$" puts USD first. These are
                    // three separate ifs, so when more than one matches, the last one to run sets
                    // the labels.
                    if (jsonMainNode.get
                            ("DovizCinsiKodu").toString().replaceAll
                            ("^\"|\"$", "").toLowerCase
                            ().contains("trl")) {
                        aracFiyat1.setText(Sabitler.BosDataCevirici(Sabitler.KusuratKurtar(
                                jsonMainNode.get
                                        ("FiyatTL").toString().replaceAll
                                        ("^\"|\"$", ""))).replace("..", "."));
                        aracFiyat2.setText(Sabitler.BosDataCevirici(Sabitler.KusuratKurtar(jsonMainNode.get
                                ("FiyatEURO").toString().replaceAll
                                ("^\"|\"$", ""))).replace("..", "."));

                        aracFiyat3.setText(Sabitler.BosDataCevirici(Sabitler.ParaFormati(Sabitler.KusuratKurtar(
                                jsonMainNode.get
                                        ("FiyatUSD").toString().replaceAll
                                        ("^\"|\"$", "").replace("..", "."))))
                                .replace("..", "."));

                        Log.d("wwww", jsonMainNode.get
                                ("FiyatTL").toString().replaceAll
                                ("^\"|\"$", ""));
                        // FiyatTL may carry a decimal part. Only the part before the first dot is
                        // parsed, so "125000.50" gives fiyat 125000, and "125000" is parsed as it
                        // is.
                        if (jsonMainNode.get
                                ("FiyatTL").toString().replaceAll
                                ("^\"|\"$", "").contains(".")) {
                            String[] gecicidizi = (jsonMainNode.get
                                    ("FiyatTL").toString().replaceAll
                                    ("^\"|\"$", "").split("\\."));

                            // SecilenFiyat set here is replaced further down by SatisFiyati. Only
                            // fiyat keeps this whole TL value.
                            fiyat = Integer.parseInt(gecicidizi[0]);
                            SecilenFiyat = gecicidizi[0];

                        } else {

                            fiyat = Integer.parseInt(jsonMainNode.get
                                    ("FiyatTL").toString().replaceAll
                                    ("^\"|\"$", ""));
                            SecilenFiyat = jsonMainNode.get
                                    ("FiyatTL").toString().replaceAll
                                    ("^\"|\"$", "");

                        }


                        aracParaBirim1.setText("TL");
                        aracParaBirim2.setText("EUR");
                        aracParaBirim3.setText("USD");
                    }

                    // Euro branch. The labels become EUR, TL, USD, and the TL price is still what
                    // gets parsed into fiyat.
                    if (jsonMainNode.get
                            ("SatisFiyatiDovizSimgesi").toString().replaceAll
                            ("^\"|\"$", "").toLowerCase
                            ().contains("€")) {

                        aracFiyat1.setText(Sabitler.BosDataCevirici(Sabitler.KusuratKurtar(
                                jsonMainNode.get
                                        ("FiyatEURO").toString().replaceAll
                                        ("^\"|\"$", ""))).replace("..", "."));
                        aracFiyat2.setText(Sabitler.BosDataCevirici(Sabitler.ParaFormati(Sabitler.KusuratKurtar(jsonMainNode.get
                                ("FiyatTL").toString().replaceAll
                                ("^\"|\"$", "")))).replace("..", "."));

                        aracFiyat3.setText(Sabitler.BosDataCevirici(Sabitler.ParaFormati(Sabitler.KusuratKurtar(jsonMainNode.get
                                ("FiyatUSD").toString().replaceAll
                                ("^\"|\"$", ""))).replace("..", ".")));


                        Log.d("wwww", jsonMainNode.get
                                ("FiyatTL").toString().replaceAll
                                ("^\"|\"$", ""));
                        // The same whole-number TL parse as in the TL branch, so fiyat is always a
                        // TL amount whichever currency is shown first.
                        if (jsonMainNode.get
                                ("FiyatTL").toString().replaceAll
                                ("^\"|\"$", "").contains(".")) {
                            fiyat = Integer.parseInt(jsonMainNode.get
                                    ("FiyatTL").toString().replaceAll
                                    ("^\"|\"$", "").split("\\.")[0]);
                            SecilenFiyat = "" + fiyat;

                        } else {


                            fiyat = Integer.parseInt(jsonMainNode.get
                                    ("FiyatTL").toString().replaceAll
                                    ("^\"|\"$", ""));
                            SecilenFiyat = "" + fiyat;

                        }


                        aracParaBirim1.setText("EUR");
                        aracParaBirim2.setText("TL");
                        aracParaBirim3.setText("USD");
                    }

                    // Dollar branch. The labels become USD, TL, EUR, and the price boxes are
                    // filled in that same order.
                    if (jsonMainNode.get
                            ("SatisFiyatiDovizSimgesi").toString().replaceAll
                            ("^\"|\"$", "").toLowerCase
                            ().contains("$")) {

                        aracFiyat1.setText(Sabitler.BosDataCevirici(Sabitler.ParaFormati(
                                Sabitler.KusuratKurtar(jsonMainNode.get
                                        ("FiyatUSD").toString().replaceAll
                                        ("^\"|\"$", "")))).replace("..", "."));
                        aracFiyat2.setText(Sabitler.BosDataCevirici(Sabitler.KusuratKurtar(jsonMainNode.get
                                ("FiyatTL").toString().replaceAll
                                ("^\"|\"$", ""))).replace("..", "."));
                        aracFiyat3.setText(Sabitler.BosDataCevirici(Sabitler.KusuratKurtar(jsonMainNode.get
                                ("FiyatEURO").toString().replaceAll
                                ("^\"|\"$", ""))).replace("..", "."));

                        aracParaBirim1.setText("USD");
                        aracParaBirim2.setText("TL");
                        aracParaBirim3.setText("EUR");

                        // Once more, only the integer part of FiyatTL goes into fiyat. For
                        // example, "98000.00" gives 98000.
                        if (jsonMainNode.get
                                ("FiyatTL").toString().replaceAll
                                ("^\"|\"$", "").contains(".")) {
                            fiyat = Integer.parseInt(jsonMainNode.get
                                    ("FiyatTL").toString().replaceAll
                                    ("^\"|\"$", "").split("\\.")[0]);
                            SecilenFiyat = "" + fiyat;
                        } else {
                            fiyat = Integer.parseInt(jsonMainNode.get
                                    ("FiyatTL").toString().replaceAll
                                    ("^\"|\"$", ""));
                            SecilenFiyat = "" + fiyat;
                        }

                    }

                    // Title line made of year, brand, model and sub-model, joined by single
                    // spaces, each with its JSON quotes removed.
                    aracMarka.setText(jsonMainNode.get
                            ("ModelYili").toString().replaceAll
                            ("^\"|\"$", "") + " " + jsonMainNode.get
                            ("MarkaAdi").toString().replaceAll
                            ("^\"|\"$", "") + " " + jsonMainNode.get
                            ("ModelAdi").toString().replaceAll
                            ("^\"|\"$", "") + " " + jsonMainNode.get
                            ("AltModelAdi").toString().replaceAll
                            ("^\"|\"$", ""));


                    Secilenyil = jsonMainNode.get
                            ("ModelYili").toString().replaceAll
                            ("^\"|\"$", "");
                    // The share link (paylas) reads this text, so it is empty or stale until the
                    // callback has set it.
                    aracNo.setText(jsonMainNode.get("StokId").toString().replaceAll("^\"|\"$", ""));


                    // Contact block for the sales person, with first name and surname joined by a
                    // space. The phone number is formatted by Sabitler.TelForma only for display.
                    txtAdSoyad.setText(jsonMainNode.get("SatinAlanPersonelAdi").toString().replaceAll("^\"|\"$", "") + " " +
                            jsonMainNode.get("SatinAlanPersonelSoyadi").toString().replaceAll("^\"|\"$", ""));
                    txtTel.setText(Sabitler.TelForma(jsonMainNode.get("SatinAlanPersonelTelefon").toString().replaceAll("^\"|\"$", "")));
                    txtMail.setText(jsonMainNode.get("SatinAlanPersoneleMailAdres").toString().replaceAll("^\"|\"$", ""));

                    // The listener is set inside the callback, so tapping the icon does nothing
                    // before the answer arrives. It dials the raw phone value, not the formatted
                    // text.
                    ara.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // ACTION_CALL places the call directly and needs the CALL_PHONE
                            // permission.
                            Intent callIntent = new Intent(Intent.ACTION_CALL);
                            callIntent.setData(Uri.parse("tel:" + jsonMainNode.get("SatinAlanPersonelTelefon").toString().replaceAll("^\"|\"$", "")));
                            getActivity().startActivity(callIntent);

                        }
                    });

                    txtMail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Builds a mail chooser with the message/rfc822 type, so the chooser
                            // offers mail apps.
                            ShareCompat.IntentBuilder builder =
                                    ShareCompat.IntentBuilder.from(MainActivity.act);
                            builder.setType("message/rfc822");
                            // The recipient comes from the displayed mail text set above.
                            builder.addEmailTo(txtMail.getText().toString());
                            // E-Postanın konusu boş
                            builder.setSubject("");
                            builder.setChooserTitle("E-Mail Gönder");
                            builder.startChooser();

                        }
                    });

                    // a single "0" stock id means the vehicle was not found
                    if (jsonMainNode.get
                            ("StokId").toString().replaceAll
                            ("^\"|\"$", "").contains("0") && jsonMainNode.get
                            ("StokId").toString().replaceAll
                            ("^\"|\"$", "").length() < 2) {

                        // The content is hidden and a dialog tells the user the vehicle was not
                        // found. The callback still goes on and fills the hidden fields.
                        TumLay.setVisibility(View.INVISIBLE);

                        new AlertDialog.Builder(MainActivity.context)
                                .setTitle("Aradığınız  Araç Bulunamadı.!")

                                .setNegativeButton("Tamam", new DialogInterface.OnClickListener() {

                                    // NEGATIVE: TAMAM butonu
                                    public void onClick(DialogInterface dialog, int which) {
                                    }

                                }).setIcon(android.R.drawable.ic_dialog_alert).show();

                    }


                    try {
                        // Each entry supplies a region id and a status name. The status name is
                        // turned into an address under Foto_Ftp_Adres, and both lists grow
                        // together so their indexes stay matched.
                        JsonArray DurumListesiGecici = jsonMainNode.getAsJsonArray
                                ("EkspertizDurumList");

                        for (int a = 0; a < DurumListesiGecici.size(); a++) {

                            JsonObject durum = DurumListesiGecici.get(a).getAsJsonObject();

                            AracEkspertizBolgeId.add(durum.get("AracEkspertizBolgeId").toString()
                                    .replaceAll("^\"|\"$", ""));
                            EkspertizDurumIcon.add(Sabitler.Foto_Ftp_Adres + durum.get("EkspertizDurumAdi").toString()
                                    .replaceAll("^\"|\"$", ""));
                            Log.d("Gelen Adlar", AracEkspertizBolgeId.get(a));


                        }

                    } catch (Exception e69) {

                    }


                    // The inspection list is only built when at least one region came back.
                    // Otherwise listEkspertiz keeps no adapter.
                    if (AracEkspertizBolgeId.size() > 0) {
                        EkspertiziListeyeYerlestir(listEkspertiz, AracEkspertizBolgeId, EkspertizDurumIcon);
                    }


                    // Km is formatted by Sabitler.ParaFormati and followed by " KM". SecilenKm
                    // keeps the raw value.
                    Km.setText(Sabitler.ParaFormati(jsonMainNode.get
                            ("KmDegeri").toString().replaceAll
                            ("^\"|\"$", "")) + " KM");

                    SecilenKm = jsonMainNode.get
                            ("KmDegeri").toString().replaceAll
                            ("^\"|\"$", "");
                    SecilenMarka = jsonMainNode.get("MarkaAdi").toString().replaceAll
                            ("^\"|\"$", "");
                    SecilenModel = jsonMainNode.get("ModelAdi").toString().replaceAll
                            ("^\"|\"$", "");
                    SecilenAltModel = jsonMainNode.get("AltModelAdi").toString().replaceAll
                            ("^\"|\"$", "");
                    Secilenyil = jsonMainNode.get("ModelYili").toString().replaceAll
                            ("^\"|\"$", "");
                    // This overwrites the TL value set in the price branches. Screens that read
                    // SecilenFiyat get the SatisFiyati text.
                    SecilenFiyat = jsonMainNode.get("SatisFiyati").toString().replaceAll
                            ("^\"|\"$", "");
                    // Each technical field goes through Sabitler.BosDataCevirici before it is
                    // shown. Engine size and power also get the units " cc" and " PS".
                    yakitTuru.setText(Sabitler.BosDataCevirici(jsonMainNode.get("YakitTuruAdi").toString().replaceAll
                            ("^\"|\"$", "")));

                    vites.setText(Sabitler.BosDataCevirici(jsonMainNode.get("VitesTipiAdi").toString().replaceAll
                            ("^\"|\"$", "")));

                    motorHacmi.setText(Sabitler.ParaFormati(Sabitler.BosDataCevirici(jsonMainNode.get("SilindirHacmi").toString().replaceAll
                            ("^\"|\"$", ""))) + " cc");

                    aracRengi.setText(Sabitler.BosDataCevirici(jsonMainNode.get("RenkAdi").toString().replaceAll
                            ("^\"|\"$", "")));

                    beygirGucu.setText(Sabitler.BosDataCevirici(jsonMainNode.get("MotorGucu").toString().replaceAll
                            ("^\"|\"$", "")) + " PS");
                    ithalatDurumuGelecek.setText(Sabitler.BosDataCevirici(jsonMainNode.get("MenseiAdi").toString().replaceAll
                            ("^\"|\"$", "")));
                    // Starts an empty background task whose onPostExecute scrolls to the top once
                    // more. That runs after the work already queued on the UI thread.
                    new Baslangic().execute("");

                    // Closes the dialog opened by LoadStart. The page is complete at this point.
                    EndStart();

                    sv.scrollTo(0, 0);


                }
            });

            // This runs as soon as the request is queued, before any data has arrived. The
            // callback scrolls to the top again once it has filled the page.
            sv.scrollTo(0, 0);

        } catch (Exception ee) {

        }

        return rootView;
    }


    /**
     * Adapter for the related-vehicle strip. The count and every row come from the field
     * aracDetayHLVJson, so that field must be set before this adapter is attached.
     */
    private class HAdapter extends BaseAdapter {
        String[] Dizi = {""};

        public HAdapter(JsonArray araclar) {

        }

        public HAdapter() {


        }


        @Override
        public int getCount() {
            // One row for each element of the AracListesi array.
            return aracDetayHLVJson.size();
        }

        @Override
        public Object getItem(int position) {

            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }


        /**
         * A new row view is inflated for every position, and convertView is not reused. The row
         * shows the photo, brand, year with km, model with sub-model, and price with its currency
         * symbol.
         */
        public View getView(final int position, View convertView, ViewGroup viewgroup) {

            View retval = LayoutInflater.from(viewgroup.getContext()).inflate(
                    R.layout.viewitem, null);
            TextView aracMarka = (TextView) retval.findViewById(R.id.aracMarka);
            TextView aracModel = (TextView) retval.findViewById(R.id.aracModel);
            TextView aracModelYili = (TextView) retval.findViewById(R.id.aracModelYili);

            TextView aracFiyat = (TextView) retval.findViewById(R.id.aracFiyat);
            ImageView aracFoto = (ImageView) retval.findViewById(R.id.aracFoto);


            // The photo address is Foto_Ftp_Adres plus the quote-stripped AracResim value. When
            // loading fails, the noimage drawable is shown.
            Ion.with(aracFoto).fadeIn(true).error(R.drawable.noimage).
                    load(Sabitler.Foto_Ftp_Adres + aracDetayHLVJson.get(position).getAsJsonObject().get("AracResim").toString().replaceAll
                            ("^\"|\"$", ""));

            aracFoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores the tapped vehicle's StokId where onCreateView reads it. StokId must
                    // parse as an int.
                    MainActivity.SecilenAracDetay = Integer.parseInt(aracDetayHLVJson.get(position).getAsJsonObject().get
                            ("StokId").toString().replaceAll
                            ("^\"|\"$", ""));

                    // Opens a fresh detail page for the chosen vehicle. It repeats both requests
                    // and resets the static lists.
                    Fragment fragment = new AracDetay();
                    FragmentManager fragmentManager = getFragmentManager();
                    fragmentManager.beginTransaction().addToBackStack("tag").replace(R.id.frame_container, fragment).commit();
                    // Runs the replace transaction immediately instead of waiting for the next
                    // main-thread pass.
                    fragmentManager.executePendingTransactions();


                }
            });


            aracMarka.setText(aracDetayHLVJson.get(position).getAsJsonObject().get
                    ("MarkaAdi").toString().replaceAll
                    ("^\"|\"$", ""));


            // Text made as year + " Model - " + formatted km + "Km". For example, year 2015 and km
            // 45000 give "2015 Model - " followed by ParaFormati's form of 45000, then "Km".
            aracModelYili.setText(aracDetayHLVJson.get(position).getAsJsonObject().get
                    ("ModelYili").toString().replaceAll
                    ("^\"|\"$", "") + " Model - " + Sabitler.ParaFormati(aracDetayHLVJson.get(position).getAsJsonObject().get
                    ("KmDegeri").toString().replaceAll
                    ("^\"|\"$", "")) + "Km");
            // Model and sub-model are joined with no separator.
            aracModel.setText(aracDetayHLVJson.get(position).getAsJsonObject().get
                    ("ModelAdi").toString().replaceAll
                    ("^\"|\"$", "") + aracDetayHLVJson.get(position).getAsJsonObject().get
                    ("AltModelAdi").toString().replaceAll
                    ("^\"|\"$", ""));


            // The price is formatted by ParaFormati, then a space and the currency symbol from
            // SatisFiyatiDovizSimgesi are added.
            aracFiyat.setText(Sabitler.ParaFormati(aracDetayHLVJson.get(position).getAsJsonObject().get
                    ("SatisFiyati").toString().replaceAll
                    ("^\"|\"$", "")) + " " + aracDetayHLVJson.get(position).getAsJsonObject().get
                    ("SatisFiyatiDovizSimgesi").toString().replaceAll
                    ("^\"|\"$", ""));


            return retval;


        }
    }

    /**
     * Task with no background work. Its only effect is the scroll to the top in onPostExecute,
     * which runs on the UI thread.
     */
    public class Baslangic extends AsyncTask<String, Void, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        /**
         * Returns an empty string right away, so onPostExecute follows almost at once.
         */
        @Override
        protected String doInBackground(String... params) {


            return "";
        }

        /**
         * The view is only scrolled to the top here.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            Log.d("kuck", "asdasdasd4444444");
            sv.scrollTo(0, 0);

        }


    }


    /**
     * Gives a ListView a fixed height so it can sit inside the outer ScrollView. The height is the
     * row count times Boyut dp plus one pixel for each divider. For example, 5 rows with Boyut
     * "19" at densityDpi 320 give 5 × 38 = 190 px, plus 4 = 194 px. It returns false and changes
     * nothing when the list has no adapter.
     */
    public boolean setListViewHeightBasedOnItems(ListView listView, String Boyut) {

        ListAdapter listAdapter = listView.getAdapter();
        // Boyut must be text that Float.parseFloat accepts, such as "19".
        if (listAdapter != null) {

            int numberOfItems = listAdapter.getCount();
            Log.d("number", numberOfItems + "");
            // Get total height of all items.
            float totalItemsHeight = 0;
            for (int itemPos = 0; itemPos < numberOfItems; itemPos++) {
                View item = listAdapter.getView(itemPos, null, listView);


                totalItemsHeight += item.getMeasuredHeight();

            }

            // The height per row comes from the fixed dp value, so rows taller than Boyut dp are
            // clipped.
            totalItemsHeight = numberOfItems * convertDpToPixel(Float.parseFloat(Boyut), MainActivity.context);

            // Get total height of all item dividers.
            int totalDividersHeight = (numberOfItems - 1) * 1;

            // Set list height.
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // With an empty adapter this is 0 + (0 − 1) = −1, which equals
            // ViewGroup.LayoutParams.MATCH_PARENT.
            params.height = (int) (totalDividersHeight + totalItemsHeight);
            listView.setLayoutParams(params);
            listView.requestLayout();

            return true;

        } else {
            // Without an adapter there is nothing to count, so the layout stays as it is.
            return false;
        }

    }


    /**
     * Converts dp to pixels using the screen density in dpi, where 160 dpi means 1 px per dp. At
     * 480 dpi, 19 dp becomes 57 px.
     */
    public static float convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float px = dp * (metrics.densityDpi / 160f);
        return px;
    }


    /**
     * Converts a whole dp value to pixels with TypedValue.applyDimension and truncates the result
     * to int. It reads MainActivity.act, which must be set before any call.
     */
    public static int DP(int Rakam) {
        int i;
        i = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                Rakam, MainActivity.act.getResources().getDisplayMetrics());
        return i;
    }


    /**
     * Sets the child at index id to half opacity. id must be a valid child index, and every child
     * must be an ImageView.
     */
    public void Degistir(LinearLayout v, String yazi, int id) {

        for (int i = 0; i < v.getChildCount(); i++) {

            ((ImageView) v.getChildAt(id)).setAlpha(0.5f);

        }
    }

    /**
     * Puts every child of the row back to full opacity, so only the next dimmed thumbnail stands
     * out. Every child must be an ImageView.
     */
    public void TumunuSifirla(LinearLayout v) {

        for (int i = 0; i < v.getChildCount(); i++) {
            Log.d("asdasdasasd", v.getChildCount() + "");

            ((ImageView) v.getChildAt(i)).setAlpha(1);
        }
    }


    /**
     * Scrolls the strip so that view's centre meets the scroll view's centre.
     */
    private final void focusOnView(final HorizontalScrollView scroll, final View view) {
        // Posted to run later on the current thread's looper, so the thumbnail's left and right
        // edges are read after the pending layout.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                int vLeft = view.getLeft();
                int vRight = view.getRight();
                int sWidth = scroll.getWidth();
                // The target is the view's centre minus half the visible width. For example, left
                // 200, right 300 and width 400 give (500 − 400) / 2 = 50.
                scroll.smoothScrollTo((vLeft + vRight - sWidth) / 2, 0);
            }
        });
    }


    /**
     * Photo addresses for the pager. It starts with one empty entry, so the pager has one page
     * before data arrives. The callback assigns a new array built from ResimListesi.
     */
    String[] mResources = {
            ""
    };
    Button b;
    /**
     * Thumbnail row created in onCreateView. The page-change listener and focusOnView treat its
     * child index as the pager position.
     */
    LinearLayout row;


    /**
     * Shows an indeterminate progress dialog attached to the host activity. The dialog field keeps
     * it for EndStart.
     */
    public void LoadStart() {

        dialog = ProgressDialog.show(getActivity(), "Yükleniyor...", "Lütfen Bekleyiniz...", true);
    }

    /**
     * Must follow LoadStart, because dialog is only set there. It also scrolls the page to the
     * top.
     */
    public void EndStart() {
        dialog.dismiss();
        sv.scrollTo(0, 0);

    }


    /**
     * Pager adapter that shows each address in mResources as a zoomable image.
     */
    class CustomPagerAdapter extends PagerAdapter {

        Context mContext;
        LayoutInflater mLayoutInflater;

        @Override
        public void destroyItem(View collection, int position, Object view) {
            ((ViewPager) collection).removeView((View) view);
        }

        public CustomPagerAdapter(Context context) {
            mContext = context;
            mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // Read on every call, so assigning a new mResources array and then calling
            // notifyDataSetChanged changes the page count.
            return mResources.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page object is the inflated root view, so the root of pager_itemmmmm must be a
            // RelativeLayout for this cast to succeed.
            return view == ((RelativeLayout) object);
        }

        /**
         * Inflates one page, starts loading its image through Ion and adds the page to the pager.
         * The same view is returned as the key that destroyItem later removes.
         */
        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            View itemView = mLayoutInflater.inflate(R.layout.pager_itemmmmm, container, false);


            TouchImageView imageView = (TouchImageView) itemView.findViewById(R.id.imageView);

            // A placeholder drawable is shown while loading and noimage on failure. The address is
            // the medium variant stored in mResources.
            Ion.with(imageView)
                    .placeholder(R.drawable.loadddddd) // placeholder image for loading
                    .error(R.drawable.noimage) // image when exception is occurred
                    .load(mResources[position]);

            // The page must be added to the container here because PagerAdapter does not add it on
            // its own.
            container.addView(itemView);

            return itemView;
        }

    }


    /**
     * Fills the inspection ListView with one text row per region. Each row is the region name
     * followed directly by that region's icon address. Dizi and BolgeDurumIcon must be at least
     * the same length and line up index by index.
     */
    public void EkspertiziListeyeYerlestir(ListView lit, List<String> Dizi, List<String> BolgeDurumIcon) {

        //Alınacak Olan Bölge ıd değerleri aşağıdaki liste sayesinde alınıyor
        //Ve aşağıdaki metotda ilgili bölge eş anlamlısına çevriliyor

        String[] EklenecekData = new String[Dizi.size()];
        // Each id is parsed as an int and named by BolgeBelirleyici. Id "4" with status address X
        // gives "Ön kaput" followed by X.
        for (int a = 0; a < Dizi.size(); a++)
            EklenecekData[a] = BolgeBelirleyici(Integer.parseInt(Dizi.get(a))) + BolgeDurumIcon.get(a);


        // Uses the terto layout, with the text placed in the view whose id is text000000.
        ArrayAdapter<String> veriAdaptoru = new ArrayAdapter<String>(MainActivity.context, R.layout.terto, R.id.text000000, EklenecekData);
        lit.setAdapter(veriAdaptoru); //Listview Oluşturuldu


    }

    /**
     * Maps an inspection region id to its Turkish body-part name. Ids 1 through 21 each have a
     * name, and any other id gives "Diğer".
     */
    public String BolgeBelirleyici(int id) {
        String rt = "";
        switch (id) {

            case 1:
                rt = "Ön tampon";
                break;
            case 2:
                rt = "Sol ön çamurluk";
                break;
            case 3:
                rt = "Sağ ön çamurluk";
                break;
            case 4:
                rt = "Ön kaput";
                break;
            case 5:
                rt = "Sol ön kapı";
                break;
            case 6:
                rt = "Sağ ön kapı";
                break;
            case 7:
                rt = "Tavan";
                break;
            case 8:
                rt = "Sol arka kapı";
                break;
            case 9:
                rt = "Sağ arka kapı";
                break;
            case 10:
                rt = "Sol arka çamurluk";
                break;
            case 11:
                rt = "Sağ arka çamurluk";
                break;
            case 12:
                rt = "Bagaj";
                break;
            case 13:
                rt = "Arka tampon";
                break;
            case 14:
                rt = "Sol marşpiyel";
                break;
            case 15:
                rt = "Sağ marşpiyel";
                break;
            case 16:
                rt = "Sol tavan direği";
                break;
            case 17:
                rt = "Sağ tavan direği";
                break;
            case 18:
                rt = "Sol ön jant";
                break;
            case 19:
                rt = "Sağ ön jant";
                break;
            case 20:
                rt = "Sol arka jant";
                break;
            case 21:
                rt = "Sag arka jant";
                break;
            // Used for 0, negative numbers and anything above 21.
            default:
                rt = "Diğer";
                break;


        }
        return rt;
    }

}

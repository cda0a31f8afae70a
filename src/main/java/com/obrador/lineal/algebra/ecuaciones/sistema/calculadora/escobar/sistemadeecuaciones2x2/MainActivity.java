package com.obrador.lineal.algebra.ecuaciones.sistema.calculadora.escobar.sistemadeecuaciones2x2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import io.github.kexanie.library.MathView;

/**
 * Main activity of a 2x2 linear system solver.
 * Covers the startup flow: ads and consent setup, binding the views, loading the saved
 * equation boxes, wiring the buttons, and building the live preview of the system.
 */
public class MainActivity extends AppCompatActivity {
    static String color1 = "#F32E28", color2 = "#2733F5", color3 = "#399138", color4 = "#DC802F";
    static String color5 = "#89309C", color6 = "#2E92DB", color7 = "#AB033B", color8 = "#F71BE1";
    String abro_grande = "$$\\large{ \\mathsf{ ", abro_mediano = "$$\\normalsize{ \\mathsf{ ";
    String cierro = " }}$$", abro_azul = "$$\\color{#006880}{ \\mathsf{ ";
    int frecuencia_publicidad = 2;
    static double cvalor_x1, cvalor_y1, cvalor_igual1, cvalor_x2, cvalor_y2, cvalor_igual2, xf, yf;
    private InterstitialAd mInterstitialAd;
    String [] casillasx1, casillasy1, casillasigual1, casillasx2, casillasy2, casillasigual2;
    MathView x1, x2, y1, y2, igual1, igual2, calculo_sistema, sistema_preview;
    private AdView mAdView;
    boolean publicidad;
    ScrollView tablero_resuelto;
    String quien_pide, codigo_intersticial;
    double valor_x1, valor_y1, valor_igual1, valor_x2, valor_y2, valor_igual2;
    LinearLayout tablero_datos, retroceder, pedirx1, pedirx2, pediry1, pediry2, pedirigual1, pedirigual2;
    public AlertDialog micontacto, mivariable;
    Boolean menu_pral=true, trabajar_x=true;
    String token_teclado = "0";
    String abro = "", calculo = "";
    public int cualdialogofue = 0;
    RelativeLayout hoja_grafica;

    private ConsentForm consentForm;
    private ConsentInformation consentInformation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        publicidad = true;
        codigo_intersticial="ca-app-pub-0000000000000000/0000000000";

        //publicidad
        ConsentRequestParameters paramsist = new ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build();
        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        // The consent check is asynchronous. Ads are loaded only from here or from the consent
        // form callback, never directly in onCreate.
        consentInformation.requestConsentInfoUpdate(this, paramsist, () -> {
            // When no form is available, ads load at once. Otherwise loading waits for the form's
            // outcome.
            if (consentInformation.isConsentFormAvailable()) { loadForm(); }
            else { cargar_datos_publicidad(); }
        }, formError -> {
        });

        hoja_grafica = findViewById(R.id.hojagrafica);
        // The graph sheet starts hidden.
        hoja_grafica.setVisibility(View.GONE);

        ImageButton mientras = findViewById(R.id.ayudantedetareas);
        mientras.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                micontacto = dialogoProgramador();
                micontacto.show();
            }
        });

        x1=findViewById(R.id.x1);
        x2=findViewById(R.id.x2);
        y1=findViewById(R.id.y1);
        y2=findViewById(R.id.y2);
        igual1=findViewById(R.id.igual1);
        igual2=findViewById(R.id.igual2);
        calculo_sistema=findViewById(R.id.calculo_sistema);
        sistema_preview=findViewById(R.id.sistema_preview);
        pedirx1=findViewById(R.id.pedirx1);
        pedirx2=findViewById(R.id.pedirx2);
        pediry1=findViewById(R.id.pediry1);
        pediry2=findViewById(R.id.pediry2);
        pedirigual1=findViewById(R.id.pedirigual1);
        pedirigual2=findViewById(R.id.pedirigual2);
        //lee de memoria el string de cada casilla y lo separa en un vector
        //con el que se carga la pantalla
        SharedPreferences prefs=getSharedPreferences("kimimaro89",Context.MODE_PRIVATE);
        // Each box is stored as one string of tokens joined by "casilla". split keeps the empty
        // tokens in the middle but drops trailing ones. The default here yields 10 entries: "1",
        // five empty strings, then four "1".
        casillasx1=(prefs.getString("casillasx1","1casillacasillacasillacasillacasillacasilla1casilla1casilla1casilla1").split("casilla"));
        casillasx2=(prefs.getString("casillasx2","2casillacasillacasillacasillacasillacasilla1casilla1casilla1casilla1").split("casilla"));
        casillasy1=(prefs.getString("casillasy1","3casillacasillacasillacasillacasillacasilla1casilla1casilla1casilla1").split("casilla"));
        casillasy2=(prefs.getString("casillasy2","4casillacasillacasillacasillacasillacasilla1casilla1casilla1casilla1").split("casilla"));
        casillasigual1=(prefs.getString("casillasigual1","1casillacasillacasillacasillacasillacasilla1casilla1casilla1casilla1").split("casilla"));
        casillasigual2=(prefs.getString("casillasigual2","2casillacasillacasillacasillacasillacasilla1casilla1casilla1casilla1").split("casilla"));

        // Each box is wrapped in $$ so MathView renders it as display math.
        x1.setText("$$"+construir_ecua(casillasx1)+"$$");
        x2.setText("$$"+construir_ecua(casillasx2)+"$$");
        y1.setText("$$"+construir_ecua(casillasy1)+"$$");
        y2.setText("$$"+construir_ecua(casillasy2)+"$$");
        igual1.setText("$$"+construir_ecua(casillasigual1)+"$$");
        igual2.setText("$$"+construir_ecua(casillasigual2)+"$$");
        pedirx1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // quien_pide is set before abrir_teclado runs, so that method sees which box was
                // tapped. Each box listener differs only in this value.
                quien_pide="x1";
                abrir_teclado();
            }
        });
        pedirx2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                quien_pide="x2";
                abrir_teclado();
            }
        });
        pediry1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                quien_pide="y1";
                abrir_teclado();
            }
        });
        pediry2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                quien_pide="y2";
                abrir_teclado();
            }
        });
        pedirigual1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                quien_pide="igual1";
                abrir_teclado();
            }
        });
        pedirigual2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                quien_pide="igual2";
                abrir_teclado();
            }
        });
        tablero_resuelto=findViewById(R.id.tablero_resuelto);
        retroceder=findViewById(R.id.retroceder);
        tablero_datos=findViewById(R.id.tablero_datos);
        tablero_datos.setVisibility(View.VISIBLE);
        tablero_resuelto.setVisibility(View.GONE);
        retroceder.setVisibility(View.GONE);
        Button atras=findViewById(R.id.atras);
        atras.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Going back restores the input board and hides the solved board and the back bar,
                // as on startup.
                menu_pral=true;
                tablero_datos.setVisibility(View.VISIBLE);
                tablero_resuelto.setVisibility(View.GONE);
                retroceder.setVisibility(View.GONE);
            }
        });

        Button eliminacion=findViewById(R.id.eliminacion);
        eliminacion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The number picks the method after a variable is chosen: 1 elimination, 2
                // equalisation, 3 substitution.
                mivariable = elegir_variable(getResources().getString(R.string.eligevariableaeliminar), 1);
                mivariable.show();
            }
        });
        Button igualacion=findViewById(R.id.igualacion);
        igualacion.setOnClickListener(view -> {
            mivariable = elegir_variable(getResources().getString(R.string.eligevariableaigualar), 2);
            mivariable.show();
        });
        Button sustitucion=findViewById(R.id.sustitucion);
        sustitucion.setOnClickListener(view -> {
            mivariable = elegir_variable(getResources().getString(R.string.eligevariableasustituir), 3);
            mivariable.show();
        });
        Button cramer=findViewById(R.id.cramer);
        cramer.setOnClickListener(view -> {
            // Cramer (4) and graph (5) skip the variable dialog and solve directly.
            resolver_sistema(4);
        });
        Button grafico=findViewById(R.id.grafico);
        grafico.setOnClickListener(view -> {
            resolver_sistema(5);
        });
        // The preview is built only after every box array and view above has been bound, since it
        // reads all six arrays.
        preview_sistema_2x2();
    }
//aqui comienza la seccion para imprimir el sistema de ecuacion que se esta pidiendo
    public void preview_sistema_2x2(){
        // calculo is reset first because the branches below append to it.
        calculo="";
        valor_x1=valor_ecua(casillasx1);
        valor_x2=valor_ecua(casillasx2);
        valor_y1=valor_ecua(casillasy1);
        valor_y2=valor_ecua(casillasy2);
        valor_igual1=valor_ecua(casillasigual1);
        valor_igual2=valor_ecua(casillasigual2);
        // These warnings do not return. The preview below is still built and shown for the same
        // values.
        if ((valor_x1==valor_x2)&&(valor_y1==valor_y2)&&(valor_igual1==valor_igual2)){
            Toast.makeText(getApplicationContext(),getResources().getString(R.string.ecuacionesnopuedenseriguales),Toast.LENGTH_LONG).show();
        }
        else if (((valor_x1==0)&&(valor_y1==0))||
                ((valor_x2==0)&&(valor_y2==0))){
            Toast.makeText(getApplicationContext(),getResources().getString(R.string.ecuacionesmalplanteadas),Toast.LENGTH_LONG).show();
        }
        abro=abro_mediano;
        // A negative y coefficient gets no plus sign, so its printed form must carry the minus, as
        // the "-" for -1 below does.
        String mas1="";if (valor_y1>=0){mas1=" + ";};
        String mas2="";if (valor_y2>=0){mas2=" + ";};
        String impr_x1="", impr_y1="", impr_x2="",impr_y2="";
        // Coefficients of 1 and -1 print as "" and "-", so the preview reads "x" and "-x" instead
        // of "1x" and "-1x".
        if (valor_x1==1){impr_x1="";}else if(valor_x1==-1){impr_x1="-";}else{impr_x1=construir_ecua(casillasx1);}
        if (valor_y1==1){impr_y1="";}else if(valor_y1==-1){impr_y1="-";}else{impr_y1=construir_ecua(casillasy1);}
        if (valor_x2==1){impr_x2="";}else if(valor_x2==-1){impr_x2="-";}else{impr_x2=construir_ecua(casillasx2);}
        if (valor_y2==1){impr_y2="";}else if(valor_y2==-1){impr_y2="-";}else{impr_y2=construir_ecua(casillasy2);}
        // Cramer's rule: discriminante is the determinant, and x_det1 and y_det2 are the
        // numerators for x and y. For x + y = 3 and x - y = 1 this gives -2, -4 and -2, so x = 2
        // and y = 1.
        double discriminante = (valor_x1 * valor_y2 - valor_x2 * valor_y1);
        double x_det1 = (valor_igual1 * valor_y2 - valor_y1 * valor_igual2);
        double y_det2 = (valor_x1 * valor_igual2 - valor_x2 * valor_igual1);
        // The comparison is exact on doubles, so only a determinant of exactly zero counts as
        // singular.
        if (discriminante==0) {
            // With a zero determinant, both numerators at zero means the two equations are
            // multiples of each other (infinite solutions). Any other zero-determinant case is
            // inconsistent (no solution).
            if ((x_det1==0)&&(y_det2==0)){
                this.calculo = this.calculo + abro + "\\begin{matrix}"+ impr_x1 +" x "+mas1+ impr_y1+" y = " + construir_ecua(casillasigual1) + "    & \\space x = \\color{red}{"+tildes_y_espacios(getResources().getString(R.string.infinitassoluciones))+"} \\\\" +
                        impr_x2 +" x "+mas2+ impr_y2+" y = " + construir_ecua(casillasigual2) + "   & \\space y = \\color{red}{"+tildes_y_espacios(getResources().getString(R.string.infinitassoluciones))+"}\\end{matrix}" + this.cierro;
            }else{
                this.calculo = this.calculo + abro + "\\begin{matrix}"+ impr_x1 +" x "+mas1+ impr_y1+" y = " + construir_ecua(casillasigual1) + "    & \\space x = \\color{red}{"+tildes_y_espacios(getResources().getString(R.string.nohaysolucion))+"} \\\\" +
                        impr_x2 +" x "+mas2+ impr_y2+" y = " + construir_ecua(casillasigual2) + "   & \\space y = \\color{red}{"+tildes_y_espacios(getResources().getString(R.string.nohaysolucion))+"}\\end{matrix}" + this.cierro;
            }
        }else {
            // redondearDecimales is given 3 as the place count. xf and yf are static, so the last
            // preview's result is shared by every instance.
            xf = (redondearDecimales((x_det1/discriminante),3));
            yf = (redondearDecimales((y_det2/discriminante),3));
            this.calculo = this.calculo + abro + "\\begin{matrix}"+ impr_x1 +" x "+mas1+ impr_y1+" y = " + construir_ecua(casillasigual1) + "    & \\space \\color{red}{ x = " + verificar_redondeo(xf,String.valueOf(xf),true) + " } \\\\" +
                    impr_x2 +" x "+mas2+ impr_y2+" y = " + construir_ecua(casillasigual2) + "   & \\space \\color{red}{ y = " + verificar_redondeo(yf,String.valueOf(yf),true) + " }\\end{matrix}" + this.cierro;
        }
        sistema_preview.setText(calculo);
    }

    /**
     * Starts the Mobile Ads SDK, loads the banner into R.id.adView and requests the first
     * interstitial. Only consent handling calls this.
     */
    public void cargar_datos_publicidad(){
        MobileAds.initialize(this, initializationStatus -> {});

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        AdRequest adRequest1 = new AdRequest.Builder().build();
        InterstitialAd.load(this, codigo_intersticial, adRequest1,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        Log.i("TAG", "onAdLoaded");
                    }
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.i("TAG", loadAdError.getMessage());
                        mInterstitialAd = null;
                    }
                });
    }

    /**
     * Loads the consent form and shows it when consent is required. Ads start only after consent
     * is obtained.
     */
    public void loadForm() {
        UserMessagingPlatform.loadConsentForm(
                this,
                consentForm -> {
                    MainActivity.this.consentForm = consentForm;
                    // The form is shown only while consent is REQUIRED.
                    if(consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
                        consentForm.show(
                                MainActivity.this,
                                formError -> {
                                    if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED) {
                                        // App can start requesting ads.
                                        cargar_datos_publicidad();
                                    }
                                    // Handle dismissal by reloading form.
                                    else {
                                        // Any dismissal that does not leave consent OBTAINED loads
                                        // and shows the form again. Ads stay off until consent is
                                        // obtained.
                                        loadForm();
                                    }
                                });
                    }
                },
                formError -> {
                });
    }

    /**
     * Loads one interstitial into mInterstitialAd, or sets it to null on failure.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, codigo_intersticial, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        Log.i("TAG", "onAdLoaded");
                    }
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.i("TAG", loadAdError.getMessage());
                        mInterstitialAd = null;
                    }
                });
    }

    /**
     * Called per exercise: shows the loaded interstitial on every frecuencia_publicidad-th counted
     * call, persisting the count in SharedPreferences.
     */
    public void lanzar_publicidad(){
        // The counter only advances when an interstitial is loaded. Calls made while no ad is
        // ready do not count toward the frequency.
        if (mInterstitialAd != null) {
            SharedPreferences prefs = getSharedPreferences("kimimaro89",Context.MODE_PRIVATE);
            // The counter defaults to 1 and is advanced before it is stored and tested. With
            // frecuencia_publicidad at 2, the first call stores 2 and shows the ad.
            int acumulado = prefs.getInt("conteo_publicidad", 1);
            acumulado++;
            SharedPreferences.Editor editor = prefs.edit();
            // The counter wraps from 1001 back to 1. Since 1 is odd, the call that wraps shows no
            // ad.
            if (acumulado > 1000){
                acumulado = 1;
            }
            editor.putInt("conteo_publicidad", acumulado);
            editor.apply();
            if (acumulado % frecuencia_publicidad == 0) { //cada cuantos ejercicios lanza publicidad
                mInterstitialAd.show(this);
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        Log.d("TAG", "The ad was dismissed.");
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when fullscreen content failed to show.
                        Log.d("TAG", "The ad failed to show.");
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                        // The reference is cleared so the same ad is not shown twice.
                        mInterstitialAd = null;
                        Log.d("TAG", "The ad was shown.");
                    }
                });
                // A replacement is requested right after showing, so one can be ready for the next
                // qualifying call.
                requestNewInterstitial();
            }
        } else {
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
            // Each call without a loaded ad starts another load request.
            requestNewInterstitial();
        }
    }


}

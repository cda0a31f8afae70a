package com.obrador.lineal.algebra.ecuaciones.sistema.calculadora.escobar.sistemadeecuaciones2x2;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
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
    /**
     * Colour strings in the hex form that both Color.parseColor and the LaTeX \color command
     * accept. They are static so the static Lienzo view can use them. resolver_sistema colours the
     * first and second equations with color2 and color3 in the graph method, and Lienzo draws the
     * first and second lines with the same two strings, so each equation's text matches its line.
     */
    static String color1 = "#F32E28", color2 = "#2733F5", color3 = "#399138", color4 = "#DC802F";
    static String color5 = "#89309C", color6 = "#2E92DB", color7 = "#AB033B", color8 = "#F71BE1";
    /**
     * Each opener starts a display-math block and opens two groups: a size or colour group, then
     * \mathsf. cierro closes both groups and the block, so any opener paired with cierro makes one
     * rendered row. calculo is a run of such blocks, one per row.
     */
    String abro_grande = "$$\\large{ \\mathsf{ ", abro_mediano = "$$\\normalsize{ \\mathsf{ ";
    String cierro = " }}$$", abro_azul = "$$\\color{#006880}{ \\mathsf{ ";
    /**
     * An interstitial is shown when the stored exercise counter is a multiple of this value; with
     * 2 that is every second counted exercise.
     */
    int frecuencia_publicidad = 2;
    /**
     * Static so Lienzo can read them. cvalor_* are the six coefficients as valor_ecua computed
     * them at the start of resolver_sistema, and the in-place scaling of the elimination method
     * does not touch them. xf and yf are the solution rounded to three decimals; only
     * preview_sistema_2x2 assigns them, and only when the determinant is nonzero.
     */
    static double cvalor_x1, cvalor_y1, cvalor_igual1, cvalor_x2, cvalor_y2, cvalor_igual2, xf, yf;
    /**
     * Null until a load succeeds, and null again after a failed load or once an ad has been shown.
     * lanzar_publicidad tests it before every show.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Ten-field arrays, one per box. Indexes 0 to 5 are the box texts co1 to co6, any of which may
     * be empty; 6 is the form number that construir_ecua switches on; 7 is a sign whose negative
     * value prints a leading minus and negates the value; 8 is a second sign that only form 4
     * uses, inside its root; 9 is a last integer field.
     */
    String [] casillasx1, casillasy1, casillasigual1, casillasx2, casillasy2, casillasigual2;
    /**
     * MathView views that render LaTeX strings: one per box, calculo_sistema for the full solution
     * and sistema_preview for the live preview under the boxes.
     */
    MathView x1, x2, y1, y2, igual1, igual2, calculo_sistema, sistema_preview;
    private AdView mAdView;
    boolean publicidad;
    ScrollView tablero_resuelto;
    /**
     * quien_pide names the box sent to the keyboard (x1, x2, y1, y2, igual1 or igual2), and both
     * abrir_teclado and recibir_teclado use it to pick the array. codigo_intersticial is the ad
     * unit id passed to both interstitial loads.
     */
    String quien_pide, codigo_intersticial;
    /**
     * Numeric coefficients of valor_x1 x + valor_y1 y = valor_igual1 and valor_x2 x + valor_y2 y =
     * valor_igual2. The preview and resolver_sistema recompute them from the arrays, and the
     * elimination method multiplies them in place, so after a run they may hold scaled values.
     */
    double valor_x1, valor_y1, valor_igual1, valor_x2, valor_y2, valor_igual2;
    /**
     * tablero_datos is the input board and tablero_resuelto the scrolling solution view.
     * retroceder holds the back button and is shown together with the solution. The six pedir
     * layouts are the tap targets of the boxes.
     */
    LinearLayout tablero_datos, retroceder, pedirx1, pedirx2, pediry1, pediry2, pedirigual1, pedirigual2;
    /**
     * The dialogs are kept in fields as they are built: micontacto is the five-item menu behind
     * the help button, and mivariable is the choice of unknown for methods 1 to 3.
     */
    public AlertDialog micontacto, mivariable;
    /**
     * menu_pral is true while the input board is on screen; onBackPressed uses it to choose
     * between leaving and returning to the board. trabajar_x is true when the chosen unknown is x
     * and false when it is y.
     */
    Boolean menu_pral=true, trabajar_x=true;
    /**
     * Token of the latest keyboard request; abrir_teclado replaces it with a random value from 1
     * to 999999.
     */
    String token_teclado = "0";
    /**
     * abro is the opener for ordinary rows and is set to abro_mediano before any rows are built.
     * calculo accumulates the LaTeX rows of the current preview or solution and is reset at the
     * start of each.
     */
    String abro = "", calculo = "";
    /**
     * Index of the last tapped item in the help menu, from 0 to 4; both dialog builders reset it
     * to 0.
     */
    public int cualdialogofue = 0;
    /**
     * Container for the Lienzo graph; graficar replaces its contents, and only method 5 makes it
     * visible.
     */
    RelativeLayout hoja_grafica;

    /**
     * consentInformation holds the consent state from the User Messaging Platform. loadForm reads
     * its status to decide whether to show the form, and keeps the loaded form in consentForm.
     */
    private ConsentForm consentForm;
    private ConsentInformation consentInformation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        publicidad = true;
        codigo_intersticial="ca-app-pub-0000000000000000/0000000000";

        //publicidad
        ConsentRequestParameters params = new ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build();
        // The consent status is refreshed before anything ad-related. The success callback either
        // loads the consent form or, when no form is available, starts ads directly. The error
        // callback is empty, so if the update fails, no ad code runs from onCreate.
        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        consentInformation.requestConsentInfoUpdate(this, params, () -> {
            if (consentInformation.isConsentFormAvailable()) { loadForm(); }
            else { cargar_datos_publicidad(); }
        }, formError -> {
        });

        // The graph panel starts hidden; only resolver_sistema with method 5 shows it.
        hoja_grafica = findViewById(R.id.hojagrafica);
        hoja_grafica.setVisibility(View.GONE);

        // The help menu is rebuilt on every tap, which also resets cualdialogofue to 0 before the
        // new dialog appears.
        ImageButton ayudantedetareas = findViewById(R.id.ayudantedetareas);
        ayudantedetareas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                micontacto = dialogoProgramador();
                micontacto.show();
            }
        });

        // The views must be bound before the saved arrays are rendered into them below, and before
        // preview_sistema_2x2 writes to sistema_preview.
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
        // Each box is stored as one string of ten fields joined by "casilla". String.split keeps
        // the empty fields between separators, so an unset box such as the default
        // "1casilla…casilla1" still gives ten entries: "1", five empty strings, then form 1 and
        // three sign fields of 1. Split drops trailing empty strings, so the last field must be
        // non-empty for all ten entries to survive.
        casillasx1=(prefs.getString("casillasx1","1casillacasillacasillacasillacasillacasilla1casilla1casilla1casilla1").split("casilla"));
        casillasx2=(prefs.getString("casillasx2","2casillacasillacasillacasillacasillacasilla1casilla1casilla1casilla1").split("casilla"));
        casillasy1=(prefs.getString("casillasy1","3casillacasillacasillacasillacasillacasilla1casilla1casilla1casilla1").split("casilla"));
        casillasy2=(prefs.getString("casillasy2","4casillacasillacasillacasillacasillacasilla1casilla1casilla1casilla1").split("casilla"));
        casillasigual1=(prefs.getString("casillasigual1","1casillacasillacasillacasillacasillacasilla1casilla1casilla1casilla1").split("casilla"));
        // With nothing saved, the six defaults are the plain numbers 1, 2, 3, 4, 1 and 2 in form
        // 1. They give x + 3y = 1 and 2x + 4y = 2, a system with the single solution x = 1, y = 0.
        casillasigual2=(prefs.getString("casillasigual2","2casillacasillacasillacasillacasillacasilla1casilla1casilla1casilla1").split("casilla"));

        // Each box shows its own LaTeX wrapped in $$, so MathView renders it as display math.
        x1.setText("$$"+construir_ecua(casillasx1)+"$$");
        x2.setText("$$"+construir_ecua(casillasx2)+"$$");
        y1.setText("$$"+construir_ecua(casillasy1)+"$$");
        y2.setText("$$"+construir_ecua(casillasy2)+"$$");
        igual1.setText("$$"+construir_ecua(casillasigual1)+"$$");
        igual2.setText("$$"+construir_ecua(casillasigual2)+"$$");
        // Each tap target records which box asked and then opens the keyboard. quien_pide must be
        // set first, because abrir_teclado copies that box's fields to the preferences and
        // recibir_teclado reads quien_pide again after the return.
        pedirx1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        // The screen starts on the input board; the solution view and its back row stay hidden
        // until resolver_sistema runs.
        tablero_resuelto=findViewById(R.id.tablero_resuelto);
        retroceder=findViewById(R.id.retroceder);
        tablero_datos=findViewById(R.id.tablero_datos);
        tablero_datos.setVisibility(View.VISIBLE);
        tablero_resuelto.setVisibility(View.GONE);
        retroceder.setVisibility(View.GONE);
        // The on-screen back button does what onBackPressed does on the solution screen, except
        // that it does not rebuild the preview.
        Button atras=findViewById(R.id.atras);
        atras.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                menu_pral=true;
                tablero_datos.setVisibility(View.VISIBLE);
                tablero_resuelto.setVisibility(View.GONE);
                retroceder.setVisibility(View.GONE);
            }
        });

        // Elimination, equalization and substitution first ask for the unknown to work on; the
        // dialog sets trabajar_x and then calls resolver_sistema with 1, 2 or 3. Cramer's rule (4)
        // and the graph (5) need no choice and solve at once.
        Button eliminacion=findViewById(R.id.eliminacion);
        eliminacion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
            resolver_sistema(4);
        });
        Button grafico=findViewById(R.id.grafico);
        grafico.setOnClickListener(view -> {
            resolver_sistema(5);
        });
        // Shows the preview for the loaded boxes at once. This also sets xf and yf, which method 5
        // prints and plots, so they hold a value even before any box is edited.
        preview_sistema_2x2();
    }
//aqui comienza la seccion para imprimir el sistema de ecuacion que se esta pidiendo
    public void preview_sistema_2x2(){
        // Recomputes all six coefficients from the arrays, then renders a two-column LaTeX matrix:
        // each equation on the left and, on the right, its x or y value or a verdict.
        calculo="";
        valor_x1=valor_ecua(casillasx1);
        valor_x2=valor_ecua(casillasx2);
        valor_y1=valor_ecua(casillasy1);
        valor_y2=valor_ecua(casillasy2);
        valor_igual1=valor_ecua(casillasigual1);
        valor_igual2=valor_ecua(casillasigual2);
        // The warnings are toasts only. Unlike resolver_sistema, the preview is still built after
        // them, so a rejected system still shows a verdict row.
        if ((valor_x1==valor_x2)&&(valor_y1==valor_y2)&&(valor_igual1==valor_igual2)){
            Toast.makeText(getApplicationContext(),getResources().getString(R.string.ecuacionesnopuedenseriguales),Toast.LENGTH_LONG).show();
        }
        else if (((valor_x1==0)&&(valor_y1==0))||
                ((valor_x2==0)&&(valor_y2==0))){
            Toast.makeText(getApplicationContext(),getResources().getString(R.string.ecuacionesmalplanteadas),Toast.LENGTH_LONG).show();
        }
        abro=abro_mediano;
        // A " + " goes in front of a non-negative y coefficient only. A negative one brings its
        // own minus from construir_ecua or from the "-" below, so 2x - 3y prints without a doubled
        // sign.
        String mas1="";if (valor_y1>=0){mas1=" + ";};
        String mas2="";if (valor_y2>=0){mas2=" + ";};
        String impr_x1="", impr_y1="", impr_x2="",impr_y2="";
        // A coefficient of exactly 1 prints as nothing and -1 as a bare minus, so 1x shows as x.
        // Any other value prints its box in its typed form, radicals and fractions included, not
        // its decimal.
        if (valor_x1==1){impr_x1="";}else if(valor_x1==-1){impr_x1="-";}else{impr_x1=construir_ecua(casillasx1);}
        if (valor_y1==1){impr_y1="";}else if(valor_y1==-1){impr_y1="-";}else{impr_y1=construir_ecua(casillasy1);}
        if (valor_x2==1){impr_x2="";}else if(valor_x2==-1){impr_x2="-";}else{impr_x2=construir_ecua(casillasx2);}
        if (valor_y2==1){impr_y2="";}else if(valor_y2==-1){impr_y2="-";}else{impr_y2=construir_ecua(casillasy2);}
        // Cramer's determinants: the system has one solution only when discriminante is nonzero.
        // With the default boxes, discriminante = 1·4 - 2·3 = -2, x_det1 = 1·4 - 3·2 = -2 and
        // y_det2 = 1·2 - 2·1 = 0.
        double discriminante = (valor_x1 * valor_y2 - valor_x2 * valor_y1);
        double x_det1 = (valor_igual1 * valor_y2 - valor_y1 * valor_igual2);
        double y_det2 = (valor_x1 * valor_igual2 - valor_x2 * valor_igual1);
        // A zero determinant with both numerators zero means each equation is a multiple of the
        // other, so there are infinitely many solutions; otherwise the lines are parallel and
        // there is none. The comparisons are exact and act on values that valor_ecua has already
        // rounded to four decimals.
        if (discriminante==0) {
            if ((x_det1==0)&&(y_det2==0)){
                // tildes_y_espacios turns the localized verdict into LaTeX-ready text: spaces
                // become \space and accented letters become accent commands, so words keep their
                // spacing inside math mode.
                this.calculo = this.calculo + abro + "\\begin{matrix}"+ impr_x1 +" x "+mas1+ impr_y1+" y = " + construir_ecua(casillasigual1) + "    & \\space x = \\color{red}{"+tildes_y_espacios(getResources().getString(R.string.infinitassoluciones))+"} \\\\" +
                        impr_x2 +" x "+mas2+ impr_y2+" y = " + construir_ecua(casillasigual2) + "   & \\space y = \\color{red}{"+tildes_y_espacios(getResources().getString(R.string.infinitassoluciones))+"}\\end{matrix}" + this.cierro;
            }else{
                this.calculo = this.calculo + abro + "\\begin{matrix}"+ impr_x1 +" x "+mas1+ impr_y1+" y = " + construir_ecua(casillasigual1) + "    & \\space x = \\color{red}{"+tildes_y_espacios(getResources().getString(R.string.nohaysolucion))+"} \\\\" +
                        impr_x2 +" x "+mas2+ impr_y2+" y = " + construir_ecua(casillasigual2) + "   & \\space y = \\color{red}{"+tildes_y_espacios(getResources().getString(R.string.nohaysolucion))+"}\\end{matrix}" + this.cierro;
            }
        }else {
            // The default boxes give xf = -2/-2 = 1 and yf = 0/-2 = -0.0. redondearDecimales
            // returns 0.0 for the latter, because -0.0 < 0 is false and the sign factor stays 1.
            xf = (redondearDecimales((x_det1/discriminante),3));
            yf = (redondearDecimales((y_det2/discriminante),3));
            // With a single solution the right column shows xf and yf as verificar_redondeo
            // formats them, so the defaults show x = 1 and y = 0.
            this.calculo = this.calculo + abro + "\\begin{matrix}"+ impr_x1 +" x "+mas1+ impr_y1+" y = " + construir_ecua(casillasigual1) + "    & \\space \\color{red}{ x = " + verificar_redondeo(xf,String.valueOf(xf),true) + " } \\\\" +
                    impr_x2 +" x "+mas2+ impr_y2+" y = " + construir_ecua(casillasigual2) + "   & \\space \\color{red}{ y = " + verificar_redondeo(yf,String.valueOf(yf),true) + " }\\end{matrix}" + this.cierro;
        }
        // Only the preview view changes here. calculo is shared with resolver_sistema, which
        // resets it before building its own text.
        sistema_preview.setText(calculo);
    }

    /**
     * MobileAds.initialize starts asynchronously and its completion callback is empty, so the
     * banner and interstitial requests below do not wait for it.
     */
    public void cargar_datos_publicidad(){
        MobileAds.initialize(this, initializationStatus -> {});

        // The banner view comes from the layout and loads once. The interstitial loads separately
        // and is kept in mInterstitialAd for lanzar_publicidad.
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
     * Loads the consent form and shows it when consent is required. Ads start once consent is
     * obtained or not required.
     */
    public void loadForm() {
        // Besides the three tested statuses, any other status leaves both the form and ads
        // untouched. A load failure reaches the empty error callback, so no form and no ads follow
        // from that call. The reload after a dismissal can repeat for as long as the user closes
        // the form while consent is still missing.
        UserMessagingPlatform.loadConsentForm(
                this,
                consentForm -> {
                    MainActivity.this.consentForm = consentForm;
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
                                        loadForm();
                                    }
                                });
                    }
                    // With consent already obtained, or not required, the form is not shown and
                    // ads start at once.
                    else if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED
                            || consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.NOT_REQUIRED) {
                        cargar_datos_publicidad();
                    }
                },
                formError -> {
                });
    }

    /**
     * Loads a fresh interstitial into mInterstitialAd, either after one has been shown or when
     * none was ready. The callbacks match those in cargar_datos_publicidad: success stores the ad
     * and failure leaves the field null.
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
     * Counts finished exercises in the preferences and shows the loaded interstitial when the
     * count is a multiple of frecuencia_publicidad.
     */
    public void lanzar_publicidad(){
        if (mInterstitialAd != null) {
            SharedPreferences prefs = getSharedPreferences("kimimaro89",Context.MODE_PRIVATE);
            // The count starts at 1 when absent and wraps to 1 after 1000. Example: a stored 1
            // becomes 2, which is even, so the ad shows; the next call stores 3 and shows nothing.
            // A stored 1000 would become 1001, so it is reset to 1 and shows nothing, and the call
            // after that shows again at 2.
            int acumulado = prefs.getInt("conteo_publicidad", 1);
            acumulado++;
            SharedPreferences.Editor editor = prefs.edit();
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
                // The next ad starts loading as soon as show is called, and the load result lands
                // in mInterstitialAd whenever it finishes.
                requestNewInterstitial();
            }
        } else {
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
            // With no ad ready the counter is not advanced, so exercises solved while no ad is
            // loaded do not count toward the next show.
            requestNewInterstitial();
        }
    }

    /**
     * Builds the help menu with five actions. Choosing an item acts at once from the single-choice
     * listener, and the dialog stays open until it is cancelled or dismissed.
     */
    public AlertDialog dialogoProgramador() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        // The order of the items fixes the indexes tested below: 0 opens a store details page, 1 a
        // store search, 2 an email chooser, 3 a web page, and 4 another store details page.
        final CharSequence[] items = {getResources().getString(R.string.calificanos),getResources().getString(R.string.vermasapp),getResources().getString(R.string.contactaprogramador),getResources().getString(R.string.politicaprivacidad),getResources().getString(R.string.ayudantedetareas)};

        cualdialogofue = 0;

        // Set the dialog title
        builder.setTitle(getResources().getString(R.string.tuopinion))

                // Specify the list array, the item selected by default,
                // and the listener through which to receive callbacks when items are selected
                .setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the tapped position. Each branch builds an external intent:
                        // ACTION_VIEW with a URI for indexes 0, 1, 3 and 4, and ACTION_SEND for
                        // index 2.
                        cualdialogofue = which;
                        if(cualdialogofue==3){
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("https://apps.example/apps/sistema-de-ecuaciones-2x2/politica-de-privacidad-english/"));
                            startActivity(intent);
                        }
                        if (cualdialogofue==0){
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("market://details?id=com.example.sistemadeecuaciones2x2"));
                            // With no store app to open it, the tap does nothing.
                            try { startActivity(intent); } catch (ActivityNotFoundException ex) { }
                        }

                        if (cualdialogofue==4){
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("market://details?id=com.example.ayudantedetareas"));
                            // With no store app to open it, the tap does nothing.
                            try { startActivity(intent); } catch (ActivityNotFoundException ex) { }
                        }

                        if (cualdialogofue==1){
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("market://search?q=pub:Sample Developer"));
                            // With no store app to open it, the tap does nothing.
                            try { startActivity(intent); } catch (ActivityNotFoundException ex) { }
                        }

                        // Index 2 sends an email through a chooser. The message/rfc822 type limits
                        // the choice to apps that handle email, the subject is the app name, and
                        // the catch shows a toast when no activity can be started.
                        if (cualdialogofue==2){

                            String to = "contact@developer.example";

                            Intent email = new Intent(Intent.ACTION_SEND);
                            email.putExtra(Intent.EXTRA_EMAIL, new String[]{ to});

                            email.setType("message/rfc822");

                            email.putExtra(Intent.EXTRA_SUBJECT,getResources().getString(R.string.app_name));

                            try {
                                startActivity(Intent.createChooser(email, getResources().getString(R.string.msjencabezado)));
                            } catch (ActivityNotFoundException ex) {
                                Toast.makeText(MainActivity.this, getResources().getString(R.string.msjnohayappcorreo), Toast.LENGTH_SHORT).show();
                            }

                        }


                    }
                })

                // Set the action buttons
                .setNegativeButton(getResources().getString(R.string.msjcancelar), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
        builder.setIcon(R.mipmap.logo_ayudante);
        builder.setCancelable(true);
        return builder.create();
    }

    /**
     * Builds the dialog that asks which unknown to work on for metodo_elegido (1 to 3). A tap sets
     * the choice, solves at once and closes the dialog; cancel closes it without solving.
     */
    public AlertDialog elegir_variable(String titulito, final int metodo_elegido){
        // Usar constructor de AlertDialog.Builder
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);

        final CharSequence[] items = {getResources().getString(R.string.variablex),getResources().getString(R.string.variabley)};
        cualdialogofue = 0;
        // Propiedades del cuadro de Diálogo
        builder.setTitle(titulito)
                .setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Item 0 is x and item 1 is y. trabajar_x must be set before
                        // resolver_sistema reads it in cases 1 to 3.
                        if(which==0){ trabajar_x = true;}else{ trabajar_x=false;}
                        resolver_sistema(metodo_elegido);
                        dialog.dismiss();
                    }
                });

        builder.setNegativeButton(getResources().getString(R.string.msjcancelar), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        builder.setIcon(R.mipmap.ic_launcher);

        builder.setCancelable(true);

        return builder.create();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the activity, including the return from teclado_numerico, checks for a
        // keyboard result.
        recibir_teclado();

    }

    /**
     * Saves one box under its key in the same ten-field form that onCreate splits on launch.
     */
    public void guardarcasillas_preferences(String[] value, String llave) {
        SharedPreferences prefs =
                getSharedPreferences("kimimaro89", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(llave, construir_paquete(value));
        editor.apply();
    }

    /**
     * Rounds to numeroDecimales places by rounding only the fractional part of the magnitude and
     * restoring the sign afterwards, so halves round away from zero. Example: -2.71828 at 3 places
     * has magnitude 2.71828 and whole part 2; 0.71828·1000 = 718.28 rounds to 718, giving (718 +
     * 2000)/1000 = 2.718 and then -2.718.
     */
    public double redondearDecimales(double valorInicial, int numeroDecimales) {
        double parteEntera, resultado;
        int signo = valorInicial < 0 ? -1 : 1;
        resultado = Math.abs(valorInicial);
        parteEntera = Math.floor(resultado);
        resultado=(resultado-parteEntera)*Math.pow(10, numeroDecimales);
        // A fraction that rounds up to a whole power of ten carries into the whole part: 2.9996
        // gives round(999.6) = 1000, then (1000 + 2000)/1000 = 3.0.
        resultado=Math.round(resultado);
        // The whole part joins before the division, so the result is the double nearest to the
        // decimal: 1.882, not 1.8820000000000001.
        resultado=((resultado+parteEntera*Math.pow(10, numeroDecimales))/Math.pow(10, numeroDecimales))*signo;
        return resultado;
    }

    /**
     * Takes the keyboard's result back into the box named by quien_pide, persists it and refreshes
     * the preview. This happens only when the stored token, with its last two characters removed,
     * equals token_teclado.
     */
    public void recibir_teclado()
    {

        // Restore preferences

        SharedPreferences settings = getSharedPreferences("kimimaro89", Context.MODE_PRIVATE);
        // The default has nine digits; with two removed it keeps seven, more than any token
        // abrir_teclado makes, so a missing value never matches.
        String token_ultimo = settings.getString("token_solicitado", "123456789");

        // abrir_teclado stores token_teclado itself, which no longer matches once two characters
        // are cut. Only a stored value that is the token followed by exactly two more characters
        // is accepted. Example: token 4821 accepts a stored 482107.
        String token_regreso = borrar_ultimo_caracter(borrar_ultimo_caracter(token_ultimo));

        // token_teclado is "0" until abrir_teclado runs, so equals is false on a first resume and
        // quien_pide is never read.
        if (token_regreso.equals(token_teclado))
        {

            // The result replaces the selected array, updates that box's view and saves it. The
            // fallback used when casillas_teclado is missing has 0 as its first field. A
            // quien_pide outside the six names changes no box, but the preview is still rebuilt.
            if(quien_pide.equals("x1")){
                casillasx1 = settings.getString("casillas_teclado","0casillacasillacasillacasillacasillacasilla1casilla1casilla1casilla1").split("casilla");
                x1.setText("$$"+construir_ecua(casillasx1)+"$$");

                guardarcasillas_preferences(casillasx1,"casillasx1");
            }else if(quien_pide.equals("x2")){
                casillasx2 = settings.getString("casillas_teclado","0casillacasillacasillacasillacasillacasilla1casilla1casilla1casilla1").split("casilla");
                x2.setText("$$"+construir_ecua(casillasx2)+"$$");
                guardarcasillas_preferences(casillasx2,"casillasx2");
            }else if(quien_pide.equals("y1")){
                casillasy1 = settings.getString("casillas_teclado","0casillacasillacasillacasillacasillacasilla1casilla1casilla1casilla1").split("casilla");
                y1.setText("$$"+construir_ecua(casillasy1)+"$$");
                guardarcasillas_preferences(casillasy1,"casillasy1");
            }else if(quien_pide.equals("y2")){
                casillasy2 = settings.getString("casillas_teclado","0casillacasillacasillacasillacasillacasilla1casilla1casilla1casilla1").split("casilla");
                y2.setText("$$"+construir_ecua(casillasy2)+"$$");
                guardarcasillas_preferences(casillasy2,"casillasy2");
            }else if(quien_pide.equals("igual1")){
                casillasigual1 = settings.getString("casillas_teclado","0casillacasillacasillacasillacasillacasilla1casilla1casilla1casilla1").split("casilla");
                igual1.setText("$$"+construir_ecua(casillasigual1)+"$$");
                guardarcasillas_preferences(casillasigual1,"casillasigual1");
            }else if(quien_pide.equals("igual2")){
                casillasigual2 = settings.getString("casillas_teclado","0casillacasillacasillacasillacasillacasilla1casilla1casilla1casilla1").split("casilla");
                igual2.setText("$$"+construir_ecua(casillasigual2)+"$$");
                guardarcasillas_preferences(casillasigual2,"casillasigual2");
            }
// The preview is rebuilt after every matching return, so its verdict and xf, yf follow the new
// box.
preview_sistema_2x2();
        }

    }

   /**
    * Shows a message with an OK button and at the same time switches back to the input board, so
    * the message appears over the board rather than over a solution.
    */
   public void dialogo_mensaje(String mensaje_personal){
       AlertDialog.Builder builder = new AlertDialog.Builder(this);
       builder.setMessage(mensaje_personal);
       builder.setCancelable(true);
       builder.setIcon(R.mipmap.ic_launcher);
       builder.setTitle(getResources().getString(R.string.app_name));

       builder.setPositiveButton(getResources().getString(R.string.ok),
               new DialogInterface.OnClickListener() {
                   public void onClick(DialogInterface dialog, int id) {
                       dialog.cancel();
                   }
               });

       AlertDialog alertDialog = builder.create();
       alertDialog.show();
       menu_pral = true;
       tablero_datos.setVisibility(LinearLayout.VISIBLE);
       tablero_resuelto.setVisibility(ScrollView.GONE);
       retroceder.setVisibility(LinearLayout.GONE);
    }

    /**
     * True when every entry is 1, meaning calcular_mcm has divided each number down completely. An
     * empty array also gives true.
     */
    public boolean estado_descompuestos(int[] numeros){
        boolean resp=true;
        for (int i = 0; i <numeros.length ; i++) {
            if(numeros[i]!=1){
                resp=false;
            }
        }
        return resp;
    }

    /**
     * Least common multiple by shared trial division. While either number is above 1, a factor
     * that divides at least one of them is multiplied into the result once and divides each number
     * it divides; otherwise the factor goes up by one. Example 4 and 6: factor 2 gives [2,3] and
     * 2, factor 2 again gives [1,3] and 4, and factor 3 gives [1,1] and 12.
     */
    public double calcular_mcm(int a, int b) {
        // Both arguments must be at least 1: the loop stops only when both reach 1, and a zero
        // stays zero for every factor. resolver_sistema passes the absolute values of nonzero
        // whole coefficients.
        int[] numeros = {a,b};
        Boolean division=false;
        int factor=2;
        int resultado = 1;

        // Factor both numbers by trial division, multiplying in each factor that divides either of them
        while(!estado_descompuestos(numeros)){
        // division records whether the current factor divided either number on this pass. The same
        // factor is retried until it divides neither, so a repeated prime such as the 2 in 4 is
        // counted as often as it is needed.
        division=false;

                for (int i = 0; i < numeros.length; i++) {
                    if ((numeros[i]) % factor == 0) {
                        division = true;
                        numeros[i] = numeros[i]/factor;           }
                }
            if (division) {resultado=resultado*factor;}
                    if(!division) {
                        factor++;
                    }

        }
        return resultado;
    }

    /**
     * Turns a ten-field box into LaTeX according to its form number. Form 1 is the plain number; 2
     * is co1 times the root of co2; 3 is co1 times the root of co2/co3; forms 4 to 6 are fractions
     * whose numerator is co1 with an optional root, over co4, co4 times the root of co5, or co4
     * times the root of co5/co6. A negative field 7 adds a leading minus. Example: form 2 with co1
     * 3, co2 5 and sign -1 gives -3\sqrt{5}.
     */
    public String construir_ecua(String[] array_completo){
        String resultado="";
        // Integer.parseInt throws on a non-numeric field, so fields 6 to 9 of every array must
        // hold integers.
        int forma = Integer.parseInt(array_completo[6]);
        String co1=array_completo[0], co2=array_completo[1], co3=array_completo[2],co4=array_completo[3],co5=array_completo[4],co6=array_completo[5];
        int signo1 = Integer.parseInt(array_completo[7]);
        int signo2 = Integer.parseInt(array_completo[8]);
        Integer.parseInt(array_completo[9]);
        String cajita="";
        if(signo1<0){
            cajita="-";
        }
        switch (forma){
            case 1:resultado = cajita + (co1.equals("") ? "0" : co1);
                break;
            case 2:resultado = cajita + co1+"\\sqrt{"+co2+"}";
                break;
            case 3:resultado = cajita + co1+"\\sqrt{"+"\\frac{"+co2+"}{"+co3+"}}";
                break;
            // In forms 4 to 6, a non-empty co3 puts the root of co2/co3 in the numerator; with co3
            // empty but co2 set it is the root of co2, and with both empty there is no root. Only
            // form 4 puts field 8's minus inside that root.
            case 4:
                resultado = cajita + "\\frac{"+co1;
                if (!co3.equals("")){
                    resultado=resultado + "\\sqrt{";
                    if(signo2<0){resultado=resultado + "-";}
                    resultado=resultado + "\\frac{"+co2+"}{"+co3+"}}";}else{
                    if (!co2.equals("")){
                        resultado=resultado + "\\sqrt{"+co2+"}";
                    }
                }
                resultado=resultado + "}{"+co4+"}";

                break;
            case 5:
                resultado =cajita +"\\frac{"+co1;
                if (!co3.equals("")){
                    resultado=resultado + "\\sqrt{"+"\\frac{"+co2+"}{"+co3+"}}";}else{
                    if (!co2.equals("")){
                        resultado=resultado + "\\sqrt{"+co2+"}";
                    }
                }
                resultado=resultado + "}{"+co4+"\\sqrt{"+co5+"}}";

                break;

            case 6:
                resultado = cajita +"\\frac{"+co1;
                if (!co3.equals("")){
                    resultado=resultado + "\\sqrt{"+"\\frac{"+co2+"}{"+co3+"}}";}else{
                    if (!co2.equals("")){
                        resultado=resultado + "\\sqrt{"+co2+"}";
                    }
                }
                resultado=resultado + "}{"+co4+"\\sqrt{"+"\\frac{"+co5+"}{"+co6+"}}}";

                break;

            default: resultado = cajita +co1;
        }

        return resultado;
    }

    /**
     * Drops the last character. Strings of length 0 or 1 both give the empty string, so a short
     * input never makes substring throw.
     */
    public String borrar_ultimo_caracter(String cadena){
        String regreso="";
        if(cadena.length()<=1){
            regreso= "";
        }else {
            regreso = cadena.substring(0, cadena.length() - 1);
        }
        return regreso;
    }

    /**
     * Sends the selected box to the keyboard activity through the preferences: a fresh random
     * token, the data type "real" and the box's fields joined by construir_paquete. It then starts
     * teclado_numerico.
     */
    public void abrir_teclado()
    {

        // Math.random() is below 1, so the cast gives a value from 1 to 999999. This is the token
        // recibir_teclado later compares.
        token_teclado = String.valueOf((int) (Math.random()*999999+1));
        SharedPreferences prefs =
                getSharedPreferences("kimimaro89", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("token_solicitado", token_teclado);
        editor.putString("tipo_dato_teclado_1569874", "real");
        // A quien_pide outside the six names leaves casillas_teclado as it was.
        if(quien_pide.equals("x1")){
           editor.putString("casillas_teclado", construir_paquete(casillasx1));
        }else if(quien_pide.equals("x2")){
            editor.putString("casillas_teclado", construir_paquete(casillasx2));
        }else if(quien_pide.equals("y1")){
            editor.putString("casillas_teclado", construir_paquete(casillasy1));
        }else if(quien_pide.equals("y2")){
            editor.putString("casillas_teclado", construir_paquete(casillasy2));
        }else if(quien_pide.equals("igual1")){
            editor.putString("casillas_teclado", construir_paquete(casillasigual1));
        }else if(quien_pide.equals("igual2")){
            editor.putString("casillas_teclado", construir_paquete(casillasigual2));
        }

        // apply updates the in-memory preferences at once and writes to disk later, so a reader of
        // the same file in this process sees the new values when the activity starts.
        editor.apply();

        startActivity(new Intent(this, teclado_numerico.class));
    }

    /**
     * Inverse of the split in onCreate: joins the first ten fields with "casilla". The array needs
     * at least ten entries or the indexing throws; any entries beyond the tenth are dropped.
     */
    public String construir_paquete(String[] paquete){
        return paquete[0]+ "casilla" + paquete[1]+ "casilla" + paquete[2]+ "casilla" + paquete[3]+ "casilla" + paquete[4]+ "casilla" + paquete[5]
                + "casilla" + paquete[6]+ "casilla" + paquete[7]+ "casilla" + paquete[8]+ "casilla" + paquete[9];
    }

    /**
     * Prepares plain text for LaTeX rendering. Each space becomes \space, because math mode
     * otherwise ignores spaces, and accented Latin letters become accent commands on the base
     * letter, with the two cedilla letters mapped to \varsigma. The space step runs first, so the
     * spaces that each later replacement adds around its command are not converted again.
     */
    public String tildes_y_espacios(String palabra){
        String resultado = palabra.replace(" ", " \\space ")
                .replace("\u00C1", " \\acute{A} ")
                .replace("\u00C9", " \\acute{E} ")
                .replace("\u00CD", " \\acute{I} ")
                .replace("\u00D3", " \\acute{O} ")
                .replace("\u00DA", " \\acute{U} ")
                .replace("\u00E1", " \\acute{a} ")
                .replace("\u00E9", " \\acute{e} ")
                .replace("\u00ED", " \\acute{i} ")
                .replace("\u00F3", " \\acute{o} ")
                .replace("\u00FA", " \\acute{u} ")
                .replace("\u00D1", " \\tilde{N} ")
                .replace("\u00F1", " \\tilde{n} ")
                .replace("\u00C3", " \\tilde{A} ")
                .replace("\u00D5", " \\tilde{O} ")
                .replace("\u00E3", " \\tilde{a} ")
                .replace("\u00F5", " \\tilde{o} ")
                .replace("\u00C2", " \\hat{A} ")
                .replace("\u00CA", " \\hat{E} ")
                .replace("\u00D4", " \\hat{O} ")
                .replace("\u00CE", " \\hat{I} ")
                .replace("\u00DB", " \\hat{U} ")
                .replace("\u00E2", " \\hat{a} ")
                .replace("\u00EA", " \\hat{e} ")
                .replace("\u00F4", " \\hat{o} ")
                .replace("\u00EE", " \\hat{i} ")
                .replace("\u00FB", " \\hat{u} ")
                .replace("\u00C0", " \\grave{A} ")
                .replace("\u00C8", " \\grave{E} ")
                .replace("\u00CC", " \\grave{I} ")
                .replace("\u00D2", " \\grave{O} ")
                .replace("\u00D9", " \\grave{U} ")
                .replace("\u00E0", " \\grave{a} ")
                .replace("\u00E8", " \\grave{e} ")
                .replace("\u00EC", " \\grave{i} ")
                .replace("\u00F2", " \\grave{o} ")
                .replace("\u00F9", " \\grave{u} ")
                .replace("\u00C4", " \\ddot{A} ")
                .replace("\u00CB", " \\ddot{E} ")
                .replace("\u00CF", " \\ddot{I} ")
                .replace("\u00D6", " \\ddot{O} ")
                .replace("\u00DC", " \\ddot{U} ")
                .replace("\u00E4", " \\ddot{a} ")
                .replace("\u00EB", " \\ddot{e} ")
                .replace("\u00EF", " \\ddot{i} ")
                .replace("\u00F6", " \\ddot{o} ")
                .replace("\u00FC", " \\ddot{u} ")
                .replace("\u00FF", " \\ddot{y} ")
                .replace("\u00C7", " \\varsigma ")
                .replace("\u00E7", " \\varsigma ");
        return resultado;
    }

    @Override
    public void onBackPressed() {
        // On the solution screen, back returns to the input board and rebuilds the preview instead
        // of leaving; only on the board does it close the activity.
        if (menu_pral)
        {
            super.onBackPressed();
        }else{
            menu_pral = true;
            tablero_datos.setVisibility(LinearLayout.VISIBLE);
            tablero_resuelto.setVisibility(ScrollView.GONE);
            retroceder.setVisibility(LinearLayout.GONE);
            preview_sistema_2x2();

        }
    }

    /**
     * Evaluates a box numerically as sign · co1 · √(co2/co3) / (co4 · √(co5/co6)), rounded to four
     * decimals. Example: form 5 with co1 6, co4 2, co5 9 and the rest empty gives 6·√(1/1) /
     * (2·√(9/1)) = 6/6 = 1.
     */
    public double valor_ecua(String[] array_completo){
        double resultado;

        String co1=array_completo[0], co2=array_completo[1], co3=array_completo[2],co4=array_completo[3],co5=array_completo[4],co6=array_completo[5];
        int signo = Integer.parseInt(array_completo[7]);
        double valor_co1,valor_co2,valor_co3,valor_co4,valor_co5,valor_co6;
                // An empty first box in form 1 shows as 0, so it counts as 0 there.
                valor_co1= co1.equals("") ? (array_completo[6].equals("1") ? 0 : 1) : Double.parseDouble(co1);
                valor_co2= co2.equals("") ? 1 : Double.parseDouble(co2);
                valor_co3= co3.equals("") ? 1 : Double.parseDouble(co3);
                valor_co4= co4.equals("") ? 1 : Double.parseDouble(co4);
                valor_co5= co5.equals("") ? 1 : Double.parseDouble(co5);
                valor_co6= co6.equals("") ? 1 : Double.parseDouble(co6);
        // Other empty boxes count as 1, so one formula covers every shape
        resultado = signo * valor_co1 * Math.sqrt(valor_co2/valor_co3) / (valor_co4 * Math.sqrt(valor_co5/valor_co6));
        // The solver's equality tests compare these four-decimal values, so a box typed as 0.33333
        // and one typed as the fraction 1 over 3 both become 0.3333 and count as equal.
        resultado = redondearDecimales(resultado, 4);
        return resultado;
    }

    /**
     * Replaces any earlier graph with a new Lienzo. The view draws from the static fields whenever
     * it is laid out and drawn.
     */
    public void graficar()
    {
        Lienzo canvas = new Lienzo(this);
        hoja_grafica.removeAllViews();
        hoja_grafica.addView(canvas);
    }
    /**
     * Shows the solution screen and builds calculo for the chosen method: 1 elimination, 2
     * equalization, 3 substitution, 4 Cramer's rule, 5 graph. It recomputes the coefficients,
     * rejects a degenerate system with a toast, restates the system, appends the method's steps,
     * then sets the text, scrolls, and may show an interstitial. Methods 1 to 3 read trabajar_x to
     * decide which unknown to work on.
     */
    public void resolver_sistema(int metodo) {
            // From here back returns to the board instead of leaving. The panels switch to the
            // solution view for every call, including one that is rejected below.
            menu_pral = false;
            tablero_datos.setVisibility(View.GONE);
            tablero_resuelto.setVisibility(View.VISIBLE);
            retroceder.setVisibility(View.VISIBLE);
            hoja_grafica.setVisibility(View.GONE);
            calculo="";

            valor_x1 = valor_ecua(casillasx1);
            valor_x2 = valor_ecua(casillasx2);
            valor_y1 = valor_ecua(casillasy1);
            valor_y2 = valor_ecua(casillasy2);
            valor_igual1 = valor_ecua(casillasigual1);
            valor_igual2 = valor_ecua(casillasigual2);

            // Second copies for Lienzo, which is static and cannot read the instance fields. Case
            // 1 later rescales valor_* in place but leaves these as computed here.
            cvalor_x1 = valor_ecua(casillasx1);
            cvalor_x2 = valor_ecua(casillasx2);
            cvalor_y1 = valor_ecua(casillasy1);
            cvalor_y2 = valor_ecua(casillasy2);
            cvalor_igual1 = valor_ecua(casillasigual1);
            cvalor_igual2 = valor_ecua(casillasigual2);

            // A rejected system gets only a toast: calculo stays empty, the solution view is
            // blank, and the scroll and ad steps after the switch still run.
            if (valor_x1==valor_x2&&valor_y1==valor_y2&&valor_igual1==valor_igual2)
            { Toast.makeText(getApplicationContext(), getResources().getString(R.string.ecuacionesnopuedenseriguales),
                    Toast.LENGTH_LONG).show(); }
            else if((valor_x1==0 && valor_y1==0 ) || (valor_x2==0 && valor_y2==0) ) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.ecuacionesmalplanteadas),
                        Toast.LENGTH_LONG).show();
            }
            else {
                abro = abro_mediano;
                // menos1 and menos2 hold " + " before a non-negative y term and nothing before a
                // negative one, which brings its own minus. The methods below also reuse both as
                // scratch sign strings.
                String menos1 = "", menos2 = "";
                if (this.valor_y1 >= 0)  { menos1 = " + "; }
                if (this.valor_y2 >= 0)  { menos2 = " + "; }

                String construccion_x1, construccion_y1, construccion_x2, construccion_y2;

                if (valor_x1 == 1.0) construccion_x1 = "";
                else if (valor_x1 == -1.0) construccion_x1 = "-";
                else construccion_x1 = construir_ecua(casillasx1);

                if (valor_y1 == 1.0) construccion_y1 = "";
                else if (valor_y1 == -1.0) construccion_y1 = "-";
                else construccion_y1 = construir_ecua(casillasy1);

                // Every method starts by restating the system as typed. The graph method colours
                // each equation with the colour of its plotted line.
                if (metodo!= 5) {
                    calculo = calculo
                            + abro  + construccion_x1 + " x " + menos1 + construccion_y1 + " y = "
                            + construir_ecua(casillasigual1) + cierro;
                }
                else {
                    calculo = calculo
                            + abro + " \\color{" + color2 + "}{" + construccion_x1 + " x " + menos1 + construccion_y1 + " y = "
                            + construir_ecua(casillasigual1) + " } " + cierro;
                }

                if (valor_x2 == 1.0) construccion_x2 = "";
                else if (valor_x2 == -1.0) construccion_x2 = "-";
                else construccion_x2 = construir_ecua(casillasx2);

                if (valor_y2 == 1.0) construccion_y2 = "";
                else if (valor_y2 == -1.0) construccion_y2 = "-";
                else construccion_y2 = construir_ecua(casillasy2);

                if (metodo != 5) {
                    calculo = calculo
                            + abro  + construccion_x2 + " x " + menos2 + construccion_y2 + " y = "
                            + construir_ecua(casillasigual2) + cierro;
                }
                else {
                    calculo =calculo
                            + abro + " \\color{" + color3 + "}{" + construccion_x2 + " x " + menos2 + construccion_y2 + " y = "
                            + construir_ecua(casillasigual2) + " } " + cierro;
                    // Method 5 adds a blank row and the solution heading, then prints xf and yf to
                    // a precision chosen by verificar_redondeo. The preview sets them only for a
                    // non-zero determinant; a zero one gets the verdict instead, as in Cramer.
                    calculo =calculo
                            + abro + " \\space " + cierro;
                    if (valor_x1 * valor_y2 - valor_x2 * valor_y1 == 0) {
                        calculo = calculo +abro_mediano+"\\color{red}{"+ tildes_y_espacios(getResources().getString(
                                valor_igual1 * valor_y2 - valor_y1 * valor_igual2 == 0 && valor_x1 * valor_igual2 - valor_x2 * valor_igual1 == 0
                                        ? R.string.infinitassoluciones : R.string.nohaysolucion))+"}"+ cierro;
                    } else {
                        calculo = calculo+ abro_mediano+"\\color{#006783}{"
                                + tildes_y_espacios(getResources().getString(R.string.soluciondelsistema))+"}" + cierro;
                        calculo = calculo+ abro + " x = "+verificar_redondeo(xf, String.valueOf(xf),true)+cierro;
                        calculo = calculo+ abro + " y = "+verificar_redondeo(yf, String.valueOf(yf),true)+cierro;
                    }
                }
                // A blank row separates the restated system from the method's steps.
                calculo =calculo
                        + abro +  " \\space " + cierro;
                switch (metodo) {
                    case 1: {
                        // Elimination needs all four coefficients nonzero. A system with a missing
                        // unknown goes to despeje_rapido, which solves the equation with one
                        // unknown directly.
                        if (this.valor_y1 != 0 && this.valor_x1 != 0 && this.valor_x2 != 0 && this.valor_y2 != 0) {
                            calculo = calculo + abro_mediano + "\\color{#006783}{"
                                    + tildes_y_espacios(getResources().getString(R.string.eliminacionoreduccion)) + "}" + cierro;
                            calculo = calculo + abro + " \\space " + cierro;
                            // Scales the equations so the x terms cancel, adds them to get y, then
                            // puts y back into the scaled first equation to get x.
                            if (trabajar_x) {
                                // factores que dejan los coeficientes de x iguales y de signo opuesto
                                double factor1;
                                double factor2 = this.valor_x1;
                                // Whole coefficients use their least common multiple for the
                                // smallest factors: for 2x + 3y = 8 and 3x - y = 1, lcm(2, 3) = 6
                                // gives factors 3 and 2. Other coefficients cross-multiply, so
                                // factor1 is x2 and factor2 is x1.
                                if (this.valor_x1 % 1 == 0 && this.valor_x2 % 1 == 0) {
                                    double mcm = calcular_mcm((int) Math.abs(this.valor_x1), (int) Math.abs(this.valor_x2));
                                    factor1 = mcm / this.valor_x1;
                                    factor2 = mcm / this.valor_x2;
                                } else {
                                    factor1 = this.valor_x2;
                                }
                                // Both products are equal before this test (the lcm in the first
                                // branch, x1·x2 in the second), so factor1 turns negative and the
                                // x terms become opposites. In the example 3 becomes -3, giving
                                // -6x and 6x.
                                if (this.valor_x1 * factor1 == this.valor_x2 * factor2) factor1 *= -1;
                                // A factor of 1 is left out of the steps. Example: -2x and 2x give
                                // factors -1 and 1; the flip makes factor1 1, so neither multiply
                                // row appears and the equations are added as typed.
                                if (factor1 != 1) {
                                    calculo = calculo + abro_mediano
                                            + tildes_y_espacios(getResources().getString(R.string.multiplicarprimerecuacionpor))
                                            + " \\space \\color{red}{" + verificar_redondeo(factor1, String.valueOf(factor1), true) + "}"
                                            + cierro;
                                    calculo = calculo + abro + " \\color{red}{ \\left( "
                                            + verificar_redondeo(factor1, String.valueOf(factor1), true) + " \\right) } \\cdot \\left( "
                                            + construccion_x1 + " x " + menos1 + construccion_y1 + " y = "
                                            + construir_ecua(casillasigual1) + " \\right) " + cierro;
                                }
                                if (factor2 != 1) {
                                    calculo = calculo + abro_mediano
                                            + tildes_y_espacios(getResources().getString(R.string.multiplicarsegundaecuacionpor))
                                            + " \\space \\color{blue}{" + verificar_redondeo(factor2, String.valueOf(factor2), true) + "}"
                                            + cierro;
                                    calculo = calculo + abro + " \\color{blue}{ \\left( "
                                            + verificar_redondeo(factor2, String.valueOf(factor2), true) + " \\right) } \\cdot \\left( "
                                            + construccion_x2 + " x " + menos2 + construccion_y2 + " y = "
                                            + construir_ecua(casillasigual2) + " \\right) " + cierro;
                                }
                                // Scaling writes into the fields, so everything after this uses
                                // the scaled system: -6x - 9y = -24 and 6x - 2y = 2 in the
                                // example.
                                this.valor_x1 *= factor1;
                                this.valor_y1 *= factor1;
                                this.valor_igual1 *= factor1;
                                this.valor_x2 *= factor2;
                                this.valor_y2 *= factor2;
                                this.valor_igual2 *= factor2;
                                calculo = calculo + abro + cierro;
                                calculo = calculo + abro_mediano + " \\color{#006783}{"
                                        + tildes_y_espacios(getResources().getString(R.string.nuevo_sistema_2x2)) + "}" + cierro;
                                // The coefficients of the new system are printed through
                                // verificar_redondeo, because scaling can leave values such as 1.5
                                // that no box holds. The x terms are red because they cancel.
                                String signo2 = this.valor_y2 >= 0 ? " + " : "";
                                String signo1 = this.valor_y1 >= 0 ? " + " : "";
                                String coef_x1 = this.valor_x1 == 1.0 ? ""
                                        : this.valor_x1 == -1.0 ? "-" : verificar_redondeo(valor_x1, String.valueOf(valor_x1), true);
                                String coef_y1 = this.valor_y1 == 1.0 ? ""
                                        : this.valor_y1 == -1.0 ? "-" : verificar_redondeo(valor_y1, String.valueOf(valor_y1), true);
                                calculo = calculo + abro + "\\color{red}{" + coef_x1 + " x } " + signo1 + coef_y1 + " y = "
                                        + verificar_redondeo(valor_igual1, String.valueOf(valor_igual1), true) + cierro;
                                String coef_x2 = this.valor_x2 == 1.0 ? ""
                                        : this.valor_x2 == -1.0 ? "-" : verificar_redondeo(valor_x2, String.valueOf(valor_x2), true);
                                String coef_y2 = this.valor_y2 == 1.0 ? ""
                                        : this.valor_y2 == -1.0 ? "-" : verificar_redondeo(valor_y2, String.valueOf(valor_y2), true);
                                calculo = calculo + abro + "\\color{red}{" + coef_x2 + " x } " + signo2 + coef_y2 + " y = "
                                        + verificar_redondeo(valor_igual2, String.valueOf(valor_igual2), true) + cierro;
                                calculo = calculo + abro + cierro;
                                calculo = calculo + abro_mediano + "\\color{#006783}{"
                                        + tildes_y_espacios(getResources().getString(R.string.sumamosecuaciones)) + "}" + cierro;
                                // The sum of the scaled equations has no x: -9 + (-2) = -11 for y,
                                // and -24 + 2 = -22 on the right.
                                double suma_y = this.valor_y1 + this.valor_y2;
                                double ydc = this.valor_igual1 + this.valor_igual2;
                                String coef_suma = suma_y == 1.0 ? ""
                                        : suma_y == -1.0 ? "-" : verificar_redondeo(suma_y, String.valueOf(suma_y), true);
                                calculo = calculo + abro + coef_suma + "y = "
                                        + verificar_redondeo(ydc, String.valueOf(ydc), true) + cierro;
                                calculo = calculo + abro + " \\space " + cierro;
                                // After tildes_y_espacios every space is "\space ", so this
                                // replace recolours in red each y that follows a space in the
                                // localized text. The same pattern recolours x or y in every
                                // isolation heading below.
                                calculo = calculo + abro_mediano + tildes_y_espacios(getResources().getString(R.string.despejoy)).replace("\\space y", "\\space \\color{red}{y}") + cierro;
                                // A zero y sum means the equations are dependent or parallel. 0 =
                                // ydc with ydc nonzero is a contradiction, 0 = 0 means infinitely
                                // many solutions, and no x is computed in either case.
                                if (suma_y == 0) {
                                    if (ydc != 0) {
                                        calculo = calculo + abro + " 0 = "
                                                + verificar_redondeo(ydc, String.valueOf(ydc), true) + cierro;
                                        calculo = calculo + abro + " \\space " + cierro;
                                        calculo = calculo + abro_mediano + "\\color{red}{"
                                                + tildes_y_espacios(getResources().getString(R.string.nohaysolucion)) + "}" + cierro;
                                    } else {
                                        calculo = calculo + abro + " 0 = 0 " + cierro;
                                        calculo = calculo + abro + " \\space " + cierro;
                                        calculo = calculo + abro_mediano + "\\color{red}{"
                                                + tildes_y_espacios(getResources().getString(R.string.infinitassoluciones)) + "}" + cierro;
                                    }
                                } else {
                                    // y = -22 / -11 = 2 in the example. A sum of exactly 1 needs
                                    // no division rows.
                                    if (suma_y == 1.0) {
                                        calculo = calculo + abro + " \\color{red}{  y = "
                                                + verificar_redondeo(ydc, String.valueOf(ydc), true) + " } " + cierro;
                                    } else {
                                        // The dividing steps are shown before ydc is overwritten
                                        // with the quotient.
                                        calculo = calculo + abro + verificar_redondeo(suma_y, String.valueOf(suma_y), true)
                                                + " \\color{red}{y} = " + verificar_redondeo(ydc, String.valueOf(ydc), true) + cierro;
                                        calculo = calculo + abro + " \\color{red}{y}  = \\dfrac{"
                                                + verificar_redondeo(ydc, String.valueOf(ydc), true) + "}{"
                                                + verificar_redondeo(suma_y, String.valueOf(suma_y), true) + "}" + cierro;
                                        ydc = ydc / suma_y;
                                        calculo = calculo + abro + " \\color{red}{ y = "
                                                + verificar_redondeo(ydc, String.valueOf(ydc), true) + " } " + cierro;
                                    }
                                    calculo = calculo + abro + " \\space " + cierro;
                                    // Back-substitution uses the scaled first equation, not the
                                    // typed one.
                                    calculo = calculo + abro_mediano + "\\color{#006783}{"
                                            + tildes_y_espacios(getResources().getString(R.string.reemplazo_valor_de))
                                            + " } \\space \\color{red}{y} " + cierro;
                                    if (this.valor_x1 == 1.0) coef_x1 = "";
                                    else if (this.valor_x1 == -1.0) coef_x1 = "-";
                                    else coef_x1 = verificar_redondeo(valor_x1, String.valueOf(valor_x1), true);
                                    if (this.valor_y1 == 1.0) coef_y1 = "";
                                    else if (this.valor_y1 == -1.0) coef_y1 = "-";
                                    else coef_y1 = verificar_redondeo(valor_y1, String.valueOf(valor_y1), true);
                                    if (this.valor_y1 >= 0) signo1 = " + ";
                                    else signo1 = "";
                                    calculo = calculo + abro_mediano + coef_x1 + "x " + signo1
                                            + verificar_redondeo(valor_y1, String.valueOf(valor_y1), true) + " \\color{red}{ y }  = "
                                            + verificar_redondeo(valor_igual1, String.valueOf(valor_igual1), true) + cierro;
                                    calculo = calculo + abro_mediano + coef_x1 + "x " + signo1
                                            + verificar_redondeo(valor_y1, String.valueOf(valor_y1), true) + " \\color{red}{ \\left( "
                                            + verificar_redondeo(ydc, String.valueOf(ydc), true) + " \\right) }  = "
                                            + verificar_redondeo(valor_igual1, String.valueOf(valor_igual1), true) + cierro;
                                    calculo = calculo + abro_mediano + tildes_y_espacios(getResources().getString(R.string.despejox)).replace("\\space x", "\\space \\color{red}{x}") + cierro;
                                    // The sign before the substituted term depends on the product
                                    // y1·y, because that product is printed as a single number
                                    // after x.
                                    if (this.valor_y1 * ydc < 0) menos1 = "";
                                    else menos1 = " + ";
                                    calculo = calculo + abro_mediano + coef_x1 + " \\color{red}{x} " + menos1
                                            + verificar_redondeo(this.valor_y1 * ydc, String.valueOf(this.valor_y1 * ydc), true) + " = "
                                            + verificar_redondeo(valor_igual1, String.valueOf(valor_igual1), true) + cierro;
                                    if (this.valor_y1 * -1 * ydc < 0) menos1 = "";
                                    else menos1 = " + ";
                                    calculo = calculo + abro_mediano + coef_x1 + " \\color{red}{x}  = "
                                            + verificar_redondeo(valor_igual1, String.valueOf(valor_igual1), true) + menos1
                                            + verificar_redondeo(this.valor_y1 * -1 * ydc, String.valueOf(this.valor_y1 * -1 * ydc), true)
                                            + cierro;
                                    // The right side collapses to igual1 - y1·y: -24 - (-9)(2) =
                                    // -6 in the example.
                                    calculo = calculo + abro_mediano + coef_x1 + " \\color{red}{x}  = "
                                            + verificar_redondeo(this.valor_igual1 - this.valor_y1 * ydc,
                                            String.valueOf(this.valor_igual1 - this.valor_y1 * ydc), true) + cierro;
                                    // Division rows appear only when x1 is not 1; a coefficient of
                                    // -1 prints its denominator as a literal -1.
                                    if (this.valor_x1 != 1) {
                                        if (this.valor_x1 == -1)
                                            calculo = calculo + abro_mediano + " \\color{red}{x}  = \\dfrac{ "
                                                    + verificar_redondeo(this.valor_igual1 - this.valor_y1 * ydc,
                                                    String.valueOf(this.valor_igual1 - this.valor_y1 * ydc), true) + "}{-1}" + cierro;
                                        else
                                            calculo = calculo + abro_mediano + " \\color{red}{x}  = \\dfrac{ "
                                                    + verificar_redondeo(this.valor_igual1 - this.valor_y1 * ydc,
                                                    String.valueOf(this.valor_igual1 - this.valor_y1 * ydc), true) + "}{" + coef_x1 + "}"
                                                    + cierro;
                                        calculo = calculo + abro_mediano + " \\color{red}{x} = "
                                                + verificar_redondeo((this.valor_igual1 - this.valor_y1 * ydc) / this.valor_x1,
                                                String.valueOf((this.valor_igual1 - this.valor_y1 * ydc) / this.valor_x1), true) + cierro;
                                    }
                                    // Final x from the scaled first equation: -6 / -6 = 1, so the
                                    // example's solution is x = 1, y = 2.
                                    double xdc = (this.valor_igual1 - this.valor_y1 * ydc) / this.valor_x1;
                                    calculo = calculo + abro + " \\space " + cierro;
                                    calculo = calculo + abro_mediano + "\\color{#006783}{"
                                            + tildes_y_espacios(getResources().getString(R.string.soluciondelsistema)) + "}" + cierro;
                                    calculo = calculo + abro + " x = " + verificar_redondeo(xdc, String.valueOf(xdc), true) + cierro;
                                    calculo = calculo + abro + " y = " + verificar_redondeo(ydc, String.valueOf(ydc), true) + cierro;
                                    // Three blank rows end the solution; each method pads its end
                                    // the same way.
                                    calculo = calculo + abro + " \\space " + cierro;
                                    calculo = calculo + abro + " \\space " + cierro;
                                    calculo = calculo + abro + " \\space " + cierro;
                                }
                            } else {
                                // factores que dejan los coeficientes de y iguales y de signo opuesto
                                double factor1;
                                // The y branch mirrors the x branch with the roles swapped: scale
                                // so y cancels, add to get x, then substitute x back.
                                double factor2 = this.valor_y1;
                                if (this.valor_y1 % 1 == 0 && this.valor_y2 % 1 == 0) {
                                    double mcm = calcular_mcm((int) Math.abs(this.valor_y1), (int) Math.abs(this.valor_y2));
                                    factor1 = mcm / this.valor_y1;
                                    factor2 = mcm / this.valor_y2;
                                } else {
                                    factor1 = this.valor_y2;
                                }
                                // This mirrors the x branch's sign flip for y. After the flip the
                                // scaled y coefficients are opposite, so their sum leaves only
                                // x. Example: y1 = 0.5, y2 = 2 gives factors 2 and 0.5. Both
                                // products are 1, so factor1 becomes -2 and the y terms become -1
                                // and +1.
                                if (this.valor_y1 * factor1 == this.valor_y2 * factor2) factor1 *= -1;
                                if (factor1 != 1) {
                                    calculo = calculo + abro_mediano
                                            + tildes_y_espacios(getResources().getString(R.string.multiplicarprimerecuacionpor))
                                            + " \\space \\color{red}{ " + verificar_redondeo(factor1, String.valueOf(factor1), true) + "}"
                                            + cierro;
                                    calculo = calculo + abro + " \\color{red}{ \\left( "
                                            + verificar_redondeo(factor1, String.valueOf(factor1), true) + " \\right) } \\cdot \\left( "
                                            + construccion_x1 + " x " + menos1 + construccion_y1 + " y = "
                                            + construir_ecua(casillasigual1) + " \\right) " + cierro;
                                }
                                if (factor2 != 1) {
                                    calculo = calculo + abro_mediano
                                            + tildes_y_espacios(getResources().getString(R.string.multiplicarsegundaecuacionpor))
                                            + " \\space \\color{blue}{ " + verificar_redondeo(factor2, String.valueOf(factor2), true) + "}"
                                            + cierro;
                                    calculo = calculo + abro + " \\color{blue}{ \\left( "
                                            + verificar_redondeo(factor2, String.valueOf(factor2), true) + " \\right) } \\cdot \\left( "
                                            + construccion_x2 + " x " + menos2 + construccion_y2 + " y = "
                                            + construir_ecua(casillasigual2) + " \\right) " + cierro;
                                }
                                calculo = calculo + abro + cierro;
                                calculo = calculo + abro_mediano + " \\color{#006783}{"
                                        + tildes_y_espacios(getResources().getString(R.string.nuevo_sistema_2x2)) + "}" + cierro;
                                // Here the scaling follows the multiply rows and the new-system
                                // heading; the scaled values are read only after it. For 2x + 3y =
                                // 8 and 3x - y = 1, lcm(3, 1) = 3 gives factors 1 and -3, the flip
                                // makes factor1 -1, and the scaled system is -2x - 3y = -8 and -9x
                                // + 3y = -3.
                                this.valor_x1 *= factor1;
                                this.valor_y1 *= factor1;
                                this.valor_igual1 *= factor1;
                                this.valor_x2 *= factor2;
                                this.valor_y2 *= factor2;
                                this.valor_igual2 *= factor2;
                                String signo2 = this.valor_y2 >= 0 ? " + " : "";
                                String signo1 = this.valor_y1 >= 0 ? " + " : "";
                                String coef_x1 = this.valor_x1 == 1.0 ? ""
                                        : this.valor_x1 == -1.0 ? "-" : verificar_redondeo(valor_x1, String.valueOf(valor_x1), true);
                                String coef_y1 = this.valor_y1 == 1.0 ? ""
                                        : this.valor_y1 == -1.0 ? "-" : verificar_redondeo(valor_y1, String.valueOf(valor_y1), true);
                                calculo = calculo + abro + coef_x1 + " x \\color{red}{ " + signo1 + coef_y1 + " y } = "
                                        + verificar_redondeo(valor_igual1, String.valueOf(valor_igual1), true) + cierro;
                                String coef_x2 = this.valor_x2 == 1.0 ? ""
                                        : this.valor_x2 == -1.0 ? "-" : verificar_redondeo(valor_x2, String.valueOf(valor_x2), true);
                                String coef_y2 = this.valor_y2 == 1.0 ? ""
                                        : this.valor_y2 == -1.0 ? "-" : verificar_redondeo(valor_y2, String.valueOf(valor_y2), true);
                                calculo = calculo + abro + coef_x2 + " x \\color{red}{ " + signo2 + coef_y2 + " y } = "
                                        + verificar_redondeo(valor_igual2, String.valueOf(valor_igual2), true) + cierro;
                                calculo = calculo + abro + cierro;
                                calculo = calculo + abro_mediano + "\\color{#006783}{"
                                        + tildes_y_espacios(getResources().getString(R.string.sumamosecuaciones)) + "}" + cierro;
                                // Adding cancels y: -2 + (-9) = -11 for x and -8 + (-3) = -11 on
                                // the right, so x = 1.
                                double suma_x = this.valor_x1 + this.valor_x2;
                                double xdc = this.valor_igual1 + this.valor_igual2;
                                String coef_suma = suma_x == 1.0 ? ""
                                        : suma_x == -1.0 ? "-" : verificar_redondeo(suma_x, String.valueOf(suma_x), true);
                                calculo = calculo + abro + coef_suma + "x = "
                                        + verificar_redondeo(xdc, String.valueOf(xdc), true) + cierro;
                                calculo = calculo + abro + cierro;
                                calculo = calculo + abro_mediano + tildes_y_espacios(getResources().getString(R.string.despejox)).replace("\\space x", "\\space \\color{red}{x}") + cierro;
                                // As in the x branch, a zero x sum ends with a verdict and no y.
                                if (suma_x == 0) {
                                    if (xdc != 0) {
                                        calculo = calculo + abro + " 0 = "
                                                + verificar_redondeo(xdc, String.valueOf(xdc), true) + cierro;
                                        calculo = calculo + abro + " \\space " + cierro;
                                        calculo = calculo + abro_mediano + "\\color{red}{"
                                                + tildes_y_espacios(getResources().getString(R.string.nohaysolucion)) + "}" + cierro;
                                    } else {
                                        calculo = calculo + abro + " 0 = 0 " + cierro;
                                        calculo = calculo + abro + " \\space " + cierro;
                                        calculo = calculo + abro_mediano + "\\color{red}{"
                                                + tildes_y_espacios(getResources().getString(R.string.infinitassoluciones)) + "}" + cierro;
                                    }
                                } else {
                                    if (suma_x == 1.0) {
                                        calculo = calculo + abro + " \\color{red}{ x = "
                                                + verificar_redondeo(xdc, String.valueOf(xdc), true) + " } " + cierro;
                                    } else {
                                        calculo = calculo + abro + verificar_redondeo(suma_x, String.valueOf(suma_x), true)
                                                + " \\color{red}{x} = " + verificar_redondeo(xdc, String.valueOf(xdc), true) + cierro;
                                        calculo = calculo + abro + " \\color{red}{x} = \\dfrac{"
                                                + verificar_redondeo(xdc, String.valueOf(xdc), true) + "}{"
                                                + verificar_redondeo(suma_x, String.valueOf(suma_x), true) + "}" + cierro;
                                        xdc = xdc / suma_x;
                                        calculo = calculo + abro + " \\color{red}{ x = "
                                                + verificar_redondeo(xdc, String.valueOf(xdc), true) + " } " + cierro;
                                    }
                                    calculo = calculo + abro + cierro;
                                    calculo = calculo + abro_mediano + "\\color{#006783}{"
                                            + tildes_y_espacios(getResources().getString(R.string.reemplazo_valor_de))
                                            + " } \\space \\color{red}{x} " + cierro;
                                    // Back-substitution goes into the scaled first equation: -2(1)
                                    // - 3y = -8 in the example.
                                    if (this.valor_y1 >= 0) signo1 = " + ";
                                    else signo1 = "";
                                    if (this.valor_x1 == 1.0) coef_x1 = "";
                                    else if (this.valor_x1 == -1.0) coef_x1 = "-";
                                    else coef_x1 = verificar_redondeo(valor_x1, String.valueOf(valor_x1), true);
                                    if (this.valor_y1 == 1.0) coef_y1 = "";
                                    else if (this.valor_y1 == -1.0) coef_y1 = "-";
                                    else coef_y1 = verificar_redondeo(valor_y1, String.valueOf(valor_y1), true);
                                    calculo = calculo + abro_mediano + coef_x1 + " \\color{red}{ x }" + signo1 + coef_y1 + " y = "
                                            + verificar_redondeo(valor_igual1, String.valueOf(valor_igual1), true) + cierro;
                                    calculo = calculo + abro_mediano + coef_x1 + " \\color{red}{ \\left( "
                                            + verificar_redondeo(xdc, String.valueOf(xdc), true) + " \\right) }" + signo1 + coef_y1 + " y = "
                                            + verificar_redondeo(valor_igual1, String.valueOf(valor_igual1), true) + cierro;
                                    calculo = calculo + abro_mediano + tildes_y_espacios(getResources().getString(R.string.despejoy)).replace("\\space y", "\\space \\color{red}{y}") + cierro;
                                    calculo = calculo + abro_mediano + verificar_redondeo(this.valor_x1 * xdc, String.valueOf(this.valor_x1 * xdc), true)
                                            + signo1 + coef_y1 + " \\color{red}{y} = "
                                            + verificar_redondeo(valor_igual1, String.valueOf(valor_igual1), true) + cierro;
                                    if (this.valor_x1 * -1 * xdc >= 0) menos1 = " + ";
                                    else menos1 = "";
                                    calculo = calculo + abro_mediano + coef_y1 + " \\color{red}{y} = "
                                            + verificar_redondeo(this.valor_igual1, String.valueOf(this.valor_y1), true) + menos1
                                            + verificar_redondeo(this.valor_x1 * -1 * xdc, String.valueOf(this.valor_x1 * -1 * xdc), true)
                                            + cierro;
                                    if (this.valor_y1 == 1.0)
                                        calculo = calculo + abro_mediano + " \\color{red}{ " + coef_y1 + " y = "
                                                + verificar_redondeo(this.valor_igual1 - this.valor_x1 * xdc,
                                                String.valueOf(this.valor_igual1 - this.valor_x1 * xdc), true) + " } " + cierro;
                                    else
                                        calculo = calculo + abro_mediano + coef_y1 + " \\color{red}{y} = "
                                                + verificar_redondeo(this.valor_igual1 - this.valor_x1 * xdc,
                                                String.valueOf(this.valor_igual1 - this.valor_x1 * xdc), true) + cierro;
                                    if (this.valor_y1 != 1) {
                                        if (this.valor_y1 == -1)
                                            calculo = calculo + abro_mediano + " \\color{red}{y} = \\dfrac{ "
                                                    + verificar_redondeo(this.valor_igual1 - this.valor_x1 * xdc,
                                                    String.valueOf(this.valor_igual1 - this.valor_x1 * xdc), true) + "}{-1}" + cierro;
                                        else
                                            calculo = calculo + abro_mediano + " \\color{red}{y} = \\dfrac{ "
                                                    + verificar_redondeo(this.valor_igual1 - this.valor_x1 * xdc,
                                                    String.valueOf(this.valor_igual1 - this.valor_x1 * xdc), true) + "}{" + coef_y1 + "}"
                                                    + cierro;
                                        calculo = calculo + abro_mediano + " \\color{red}{ y = "
                                                + verificar_redondeo((this.valor_igual1 - this.valor_x1 * xdc) / this.valor_y1,
                                                String.valueOf((this.valor_igual1 - this.valor_x1 * xdc) / this.valor_y1), true) + " } " + cierro;
                                    }
                                    // Final y: (-8 - (-2)(1)) / -3 = 2.
                                    double ydc = (this.valor_igual1 - this.valor_x1 * xdc) / this.valor_y1;
                                    calculo = calculo + abro + " \\space " + cierro;
                                    calculo = calculo + abro_mediano + "\\color{#006783}{"
                                            + tildes_y_espacios(getResources().getString(R.string.soluciondelsistema)) + "}" + cierro;
                                    calculo = calculo + abro + " x = " + verificar_redondeo(xdc, String.valueOf(xdc), true) + cierro;
                                    calculo = calculo + abro + " y = " + verificar_redondeo(ydc, String.valueOf(ydc), true) + cierro;
                                    calculo = calculo + abro + " \\space " + cierro;
                                    calculo = calculo + abro + " \\space " + cierro;
                                    calculo = calculo + abro + " \\space " + cierro;
                                }
                            }
                        } else {
                            calculo = calculo + despeje_rapido(this.valor_x1, this.valor_x2, this.valor_y1, this.valor_y2,
                                    this.valor_igual1, this.valor_igual2);
                        }
                        break;
                    }
                    // Equalization isolates the same unknown in both equations, sets the two
                    // expressions equal, solves for the other unknown, and substitutes back into
                    // the typed first equation. It too sends any system with a zero coefficient to
                    // despeje_rapido.
                    case 2: {
                        // igualacion stays true unless the equated expression has no unknown left;
                        // then it skips the substitution block.
                        boolean igualacion = true;
                        if (this.valor_y1 == 0 || this.valor_x1 == 0 || this.valor_x2 == 0 || this.valor_y2 == 0) {
                            calculo = calculo + despeje_rapido(this.valor_x1, this.valor_x2, this.valor_y1, this.valor_y2,
                                    this.valor_igual1, this.valor_igual2);
                        }
                        else {
                            calculo = calculo
                                    + abro_mediano+"\\color{#006783}{"
                                    + tildes_y_espacios(getResources().getString(R.string.igualacion))+"}" + cierro;
                            calculo = calculo
                                    + abro + " \\space "+cierro;
                            if (trabajar_x) {
                                calculo = calculo +abro_mediano+"\\color{#006783}{"
                                        + tildes_y_espacios(getResources().getString(R.string.primeraecuacion))+"}" + cierro;
                                calculo = calculo +abro_mediano+ tildes_y_espacios(getResources().getString(R.string.despejox)).replace("\\space x", "\\space \\color{red}{x}")+ cierro;
                                String construcciondenumero1, construcciondenumero;

                                if (this.valor_y1 >= 0) menos1 = " + ";
                                else menos1 = "";
                                if (this.valor_x1 == 1.0) {
                                    construcciondenumero1 = "";
                                } else if (this.valor_x1 == -1.0) construcciondenumero1 = "-";
                                else construcciondenumero1 = verificar_redondeo(valor_x1, String.valueOf(valor_x1),true);

                                if (this.valor_y1 == 1.0) construcciondenumero = "";
                                else if (this.valor_y1 == -1.0) construcciondenumero = "-";
                                else construcciondenumero = verificar_redondeo(valor_y1, String.valueOf(valor_y1),true);
                                calculo =calculo +abro + construcciondenumero1 + " \\color{red}{ x } "
                                        +menos1+construcciondenumero+" y = "+verificar_redondeo(valor_igual1, String.valueOf(valor_igual1),true)+cierro;
                                if (menos1.contains("+")) menos2 = "-" + construcciondenumero;
                                else menos2 = "+" + construcciondenumero;

                                calculo = calculo +abro + construcciondenumero1 + " \\color{red}{ x } = "
                                        +verificar_redondeo(valor_igual1, String.valueOf(valor_igual1),true)+menos2+" y "+cierro;

                                // The dividing row is shown only when x1 is not 1.
                                if (construcciondenumero1.equals("-")) {
                                    calculo = calculo +abro + " \\color{red}{ x } = \\dfrac{ "
                                            +verificar_redondeo(valor_igual1, String.valueOf(valor_igual1),true)+menos2+" y  }{ -1 } "+cierro;
                                } else if (!construcciondenumero1.equals("")) {
                                    calculo = calculo +abro + " \\color{red}{ x } = \\dfrac{ "
                                            +verificar_redondeo(valor_igual1, String.valueOf(valor_igual1),true)+menos2+" y  }{ "+construcciondenumero1+" } "+cierro;
                                }
                                String coef_x1 = construcciondenumero1;

                                double xdc, xdy;
                                // x = xdc + xdy·y with xdc = igual1/x1 and xdy = -y1/x1. For 2x +
                                // 3y = 8 this is x = 4 - 1.5y.
                                xdc = this.valor_igual1 / this.valor_x1;
                                xdy = this.valor_y1 * -1 / this.valor_x1;
                                String signo_xdy, coef_xdy;
                                if (xdy >= 0) signo_xdy = " + ";
                                else signo_xdy = "";
                                // Only a quotient of exactly ±1 prints as a bare y.
                                if (xdy == 1.00) coef_xdy = "";
                                else if (xdy == -1.00) coef_xdy = "-";
                                else coef_xdy = verificar_redondeo(xdy, String.valueOf(xdy),true);

                                calculo = calculo +abro + " \\color{red}{ x } = "+verificar_redondeo(xdc, String.valueOf(xdc),true)+signo_xdy+coef_xdy+"y"+cierro;
                                calculo = calculo+abro + cierro;
                                calculo = calculo +abro_mediano+"\\color{#006783}{"
                                        + tildes_y_espacios(getResources().getString(R.string.segundaecuacion))+"}" + cierro;
                                calculo = calculo +abro_mediano+ tildes_y_espacios(getResources().getString(R.string.despejox)).replace("\\space x", "\\space \\color{red}{x}")+ cierro;
                                if (this.valor_y2 >= 0) menos1 = " + ";
                                else menos1 = "";
                                if (this.valor_x2 == 1.0) construcciondenumero1 = "";
                                else if (this.valor_x2 == -1.0) construcciondenumero1 = "-";
                                else construcciondenumero1 = verificar_redondeo(valor_x2, String.valueOf(valor_x2),true);

                                if (this.valor_y2 == 1.0) construcciondenumero = "";
                                else if (this.valor_y2 == -1.0) construcciondenumero = "-";
                                else construcciondenumero = verificar_redondeo(valor_y2, String.valueOf(valor_y2),true);
                                calculo = calculo+abro + construcciondenumero1
                                        + " \\color{red}{ x } " + menos1 + construcciondenumero + " y = "
                                        + verificar_redondeo(valor_igual2, String.valueOf(valor_igual2),true) + cierro;
                                if (menos1.contains("+")) menos2 = "-" + construcciondenumero;
                                else menos2 = "+" + construcciondenumero;
                                calculo = calculo +abro + construcciondenumero1 + " \\color{red}{ x } = "
                                        +verificar_redondeo(valor_igual2, String.valueOf(valor_igual2),true)+menos2+" y "+cierro;
                                if (construcciondenumero1.equals("-")) {
                                    calculo = calculo +abro + " \\color{red}{ x } = \\dfrac{ "
                                            +verificar_redondeo(valor_igual2, String.valueOf(valor_igual2),true)+menos2+" y  }{ -1 } "+cierro;
                                } else if (!construcciondenumero1.equals("")) {
                                    calculo = calculo +abro + " \\color{red}{ x } = \\dfrac{ "
                                            +verificar_redondeo(valor_igual2, String.valueOf(valor_igual2),true)+menos2+" y  }{ "+construcciondenumero1+" } "+cierro;
                                }

                                double xdc2, xdy2;
                                // The same for the second equation: 3x - y = 1 gives x = 1/3 +
                                // (1/3)y.
                                xdc2 = this.valor_igual2 / this.valor_x2;
                                xdy2 = this.valor_y2 * -1 / this.valor_x2;
                                String signo_xdy2, coef_xdy2;
                                if (xdy2 >= 0) signo_xdy2 = " + ";
                                else signo_xdy2 = "";
                                if (xdy2 == 1.0) coef_xdy2 = "";
                                else if (xdy2 == -1.0) coef_xdy2 = "-";
                                else coef_xdy2 = verificar_redondeo(xdy2, String.valueOf(xdy2),true);

                                calculo = calculo +abro + " \\color{red}{ x }  = "+verificar_redondeo(xdc2, String.valueOf(xdc2),true)
                                        +signo_xdy2+coef_xdy2+"y"+cierro;
                                calculo = calculo+abro + cierro;
                                calculo = calculo +abro_mediano+"\\color{#006783}{"+ tildes_y_espacios(getResources().getString(R.string.igualamos)) +"}"+ cierro;
                                // Setting the two expressions for x equal leaves only y: 4 - 1.5y
                                // = 1/3 + (1/3)y in the example.
                                calculo = calculo +abro+ verificar_redondeo(xdc, String.valueOf(xdc),true)+signo_xdy+ coef_xdy + " \\color{red}{y}  = "
                                        + verificar_redondeo(xdc2, String.valueOf(xdc2),true) + signo_xdy2 + coef_xdy2 +" \\color{red}{y} " + cierro;
                                calculo = calculo +abro_mediano+ tildes_y_espacios(getResources().getString(R.string.despejoy)).replace("\\space y", "\\space \\color{red}{y}")+ cierro;
                                double menos_xdc = xdc * -1;
                                if (menos_xdc >= 0) menos1 = " + ";
                                else menos1 = "";
                                double menos_xdy2 = xdy2 * -1;
                                if (menos_xdy2 >= 0) menos2 = " + ";
                                else menos2 = "";
                                if (menos_xdy2 == 1.0) construcciondenumero = "";
                                else if (menos_xdy2 == -1.0) construcciondenumero = "-";
                                else construcciondenumero = verificar_redondeo(menos_xdy2, String.valueOf(menos_xdy2),true);
                                calculo = calculo +abro + coef_xdy +" \\color{red}{y} " + menos2 + construcciondenumero +" \\color{red}{y}  = "
                                        + verificar_redondeo(xdc2, String.valueOf(xdc2),true) + menos1
                                        + verificar_redondeo(menos_xdc, String.valueOf(menos_xdc),true) + cierro;
                                // Moving terms gives y coefficient xdy - xdy2 and constant c2/x2 -
                                // c1/x1. In the example these are -1.5 - 1/3 = -11/6 and 1/3 - 4 =
                                // -11/3, so y = 2.
                                double coef_total = xdy + menos_xdy2;
                                double termino = menos_xdc + xdc2;
                                if (coef_total == 1.0) construcciondenumero = "";
                                else if (coef_total == -1.0) construcciondenumero = "-";
                                else construcciondenumero = verificar_redondeo(coef_total, String.valueOf(coef_total),true);
                                calculo = calculo +abro + construcciondenumero +" \\color{red}{y}  = "
                                        + verificar_redondeo(termino, String.valueOf(termino),true) + cierro;
                                // Division rows skip a coefficient of 1; -1 prints its denominator
                                // as a literal -1.
                                if (coef_total == -1)
                                    calculo = calculo + abro + " \\color{red}{y}  = \\dfrac{ "
                                            +verificar_redondeo(termino, String.valueOf(termino),true)+" }{ -1 } "+cierro;
                                else if (coef_total != 1)
                                    calculo = calculo + abro + " \\color{red}{y}  = \\dfrac{ "
                                            +verificar_redondeo(termino, String.valueOf(termino),true)
                                            +" }{ "+construcciondenumero+" } "+cierro;
                                double ydy;
                                // ydy holds y. With a coefficient of exactly 1 the constant
                                // already is y.
                                if (coef_total == 1) {
                                    ydy = termino;
                                } else if (coef_total == 0) {
                                    // igualacion = false suppresses the substitution and final
                                    // solution block below, because there is no single y to
                                    // substitute.
                                    igualacion = false;
                                    if (termino == 0) {
                                        calculo = calculo + abro + " 0 = 0 " + cierro;
                                        calculo = calculo + abro + " \\space " + cierro;
                                        calculo = calculo+ abro_mediano +"\\color{red}{"
                                                + tildes_y_espacios(getResources().getString(R.string.infinitassoluciones))+"}"+ cierro;
                                    } else {
                                        calculo = calculo + abro + " 0 = "
                                                + verificar_redondeo(termino, String.valueOf(termino),true) + cierro;
                                        calculo = calculo + abro + " \\space " + cierro;
                                        calculo = calculo+ abro_mediano +"\\color{red}{"
                                                + tildes_y_espacios(getResources().getString(R.string.nohaysolucion))+"}"+ cierro;
                                    }
                                    // ydy gets 0 only so that it has a value; igualacion is false,
                                    // so it is never printed.
                                    ydy = 0;
                                } else {
                                    // The quotients are not rounded, as in substitution (case 3);
                                    // only the rows shown are.
                                    ydy = termino / coef_total;
                                    calculo = calculo + abro + "  \\color{red}{y = "
                                            + verificar_redondeo(ydy, String.valueOf(ydy),true) + " } " + cierro;
                                }
                                if (igualacion) {
                                    calculo = calculo + abro + cierro;
                                    calculo = calculo + abro_mediano + "\\color{#006783}{"
                                            + tildes_y_espacios(getResources().getString(R.string.reemplazo_valor_de)) + " } \\space \\color{red}{y} " + cierro;
                                    calculo = calculo + abro_mediano + "\\color{#006783}{"
                                            + tildes_y_espacios(getResources().getString(R.string.primeraecuacion)) + " } " + cierro;
                                    if (this.valor_y1 >= 0) menos1 = " + ";
                                    else menos1 = "";
                                    // Substitution goes into the typed first equation, so the
                                    // coefficients here are the unscaled ones.
                                    calculo = calculo + abro + coef_x1 + " x " + menos1
                                            + verificar_redondeo(valor_y1, String.valueOf(valor_y1),true) + " \\color{red}{y} = "
                                            + verificar_redondeo(valor_igual1, String.valueOf(valor_igual1),true) + cierro;
                                    if (this.valor_x1 == 1.0) construcciondenumero1 = "";
                                    else if (this.valor_x1 == -1.0) construcciondenumero1 = "-";
                                    else construcciondenumero1 = verificar_redondeo(valor_x1, String.valueOf(valor_x1),true);
                                    if (this.valor_y1 == 1.0) construcciondenumero = "";
                                    else if (this.valor_y1 == -1.0) construcciondenumero = "-";
                                    else construcciondenumero = verificar_redondeo(valor_y1, String.valueOf(valor_y1),true);
                                    calculo = calculo + abro_mediano + construcciondenumero1 + "x " + menos1
                                            + verificar_redondeo(valor_y1, String.valueOf(valor_y1),true) + " \\color{red}{ \\left( "
                                            + verificar_redondeo(ydy, String.valueOf(ydy),true) + " \\right) }  = "
                                            + verificar_redondeo(valor_igual1, String.valueOf(valor_igual1),true) + cierro;
                                    if (this.valor_y1 * ydy >= 0) menos2 = " + ";
                                    else menos2 = "";
                                    // The product y1·y is printed rounded to three decimals.
                                    calculo = calculo + abro_mediano + construcciondenumero1 + "x " + menos2
                                            + verificar_redondeo(redondearDecimales(this.valor_y1 * ydy, 3),
                                            String.valueOf(redondearDecimales(this.valor_y1 * ydy, 3)),true) + " = "
                                            + verificar_redondeo(valor_igual1, String.valueOf(valor_igual1),true) + cierro;
                                    calculo = calculo + abro_mediano + tildes_y_espacios(getResources().getString(R.string.despejox)).replace("\\space x", "\\space \\color{red}{x}") + cierro;
                                    if (this.valor_y1 * -1 * ydy >= 0) menos2 = " + ";
                                    else menos2 = "";
                                    calculo = calculo + abro_mediano + construcciondenumero1 + " \\color{red}{x} = "
                                            + verificar_redondeo(valor_igual1, String.valueOf(valor_igual1),true) + menos2
                                            + verificar_redondeo(redondearDecimales(this.valor_y1 * -1 * ydy, 3),
                                            String.valueOf(redondearDecimales(this.valor_y1 * -1 * ydy, 3)),true) + cierro;
                                    if (this.valor_x1 == 1)
                                        calculo = calculo + abro_mediano + " \\color{red}{ " + construcciondenumero1 + "x = "
                                                + verificar_redondeo(this.valor_igual1 - this.valor_y1 * ydy,
                                                String.valueOf(this.valor_igual1 - this.valor_y1 * ydy),true) + " } " + cierro;
                                    else
                                        calculo = calculo + abro_mediano + construcciondenumero1 + " \\color{red}{x} = "
                                                + verificar_redondeo(this.valor_igual1 - this.valor_y1 * ydy,
                                                String.valueOf(this.valor_igual1 - this.valor_y1 * ydy),true) + cierro;
                                    if (this.valor_x1 != 1) {
                                        if (this.valor_x1 == -1)
                                            calculo = calculo + abro_mediano + " \\color{red}{x} = \\dfrac{ "
                                                    + verificar_redondeo(this.valor_igual1 - this.valor_y1 * ydy,
                                                    String.valueOf(this.valor_igual1 - this.valor_y1 * ydy),true)
                                                    + " }{-1}" + cierro;
                                        else
                                            calculo = calculo + abro_mediano + " \\color{red}{x} = \\dfrac{ "
                                                    + verificar_redondeo(this.valor_igual1 - this.valor_y1 * ydy,
                                                    String.valueOf(this.valor_igual1 - this.valor_y1 * ydy),true)
                                                    + " }{" + construcciondenumero1 + "}" + cierro;
                                        calculo = calculo + abro_mediano + " \\color{red}{ x = "
                                                + verificar_redondeo((this.valor_igual1 - this.valor_y1 * ydy) / this.valor_x1,
                                                String.valueOf((this.valor_igual1 - this.valor_y1 * ydy) / this.valor_x1),true) + " } " + cierro;
                                    }
                                    // xdc is reused here. It now holds the final x, not the
                                    // constant c1/x1 from the first isolation.
                                    xdc = (this.valor_igual1 - this.valor_y1 * ydy) / this.valor_x1;
                                    calculo = calculo+abro + " \\space " + cierro;
                                    calculo = calculo+ abro_mediano+"\\color{#006783}{"
                                            + tildes_y_espacios(getResources().getString(R.string.soluciondelsistema))+"}" + cierro;
                                    calculo = calculo+abro + " \\space " + cierro;
                                    calculo = calculo+abro + " x = "+verificar_redondeo(xdc, String.valueOf(xdc),true)+cierro;
                                    calculo = calculo+abro + " y = "+verificar_redondeo(ydy, String.valueOf(ydy),true)+cierro;
                                    calculo = calculo+abro + " \\space " + cierro;
                                    calculo = calculo+abro + " \\space " + cierro;
                                    calculo = calculo+abro + " \\space " + cierro;
                                }

                            } else {
                                // The y branch isolates y in both equations, equates them to find
                                // x, then substitutes x into the first equation.
                                calculo = calculo +abro_mediano+"\\color{#006783}{"
                                        + tildes_y_espacios(getResources().getString(R.string.primeraecuacion))+"}" + cierro;
                                calculo = calculo +abro_mediano+ tildes_y_espacios(getResources().getString(R.string.despejoy)).replace("\\space y", "\\space \\color{red}{y}")+ cierro;
                                String construcciondenumero1, construcciondenumero;
                                if (this.valor_y1 >= 0) menos1 = " + ";
                                else menos1 = "";
                                // The sign in front of the y1 term is saved here because menos1 is
                                // reused below for the sign of -x1. The substitution needs the
                                // original sign when it reprints the first equation.
                                String signo_y1 = menos1;
                                if (this.valor_x1 == 1.0) construcciondenumero1 = "";
                                else if (this.valor_x1 == -1.0) construcciondenumero1 = "-";
                                else construcciondenumero1 = verificar_redondeo(valor_x1, String.valueOf(valor_x1),true);

                                if (this.valor_y1 == 1.0) construcciondenumero = "";
                                else if (this.valor_y1 == -1.0) construcciondenumero = "-";
                                else construcciondenumero = verificar_redondeo(valor_y1, String.valueOf(valor_y1),true);
                                calculo = calculo +abro + construcciondenumero1 + " x " + menos1 + construcciondenumero +
                                        " \\color{red}{y} = "
                                        + verificar_redondeo(valor_igual1,String.valueOf(valor_igual1),true) + cierro;
                                if ((this.valor_x1 * -1) >= 0) menos1 = " + ";
                                else menos1 = "";
                                calculo = calculo +abro + construcciondenumero
                                        + " \\color{red}{y} = "
                                        + verificar_redondeo(valor_igual1,String.valueOf(valor_igual1),true) + menos1
                                        + verificar_redondeo(this.valor_x1 * (-1),String.valueOf(this.valor_x1 * (-1)),true) + " x " + cierro;
                                if (construcciondenumero.equals("-")) {
                                    calculo = calculo +abro + " \\color{red}{y} = \\dfrac{ "
                                            + verificar_redondeo(valor_igual1,String.valueOf(valor_igual1),true) + menos1
                                            + verificar_redondeo(this.valor_x1 * (-1),String.valueOf(this.valor_x1 * (-1)),true) + " x }{ -1 } "
                                            + cierro;
                                } else if (!construcciondenumero.equals(""))
                                    calculo = calculo +abro + " \\color{red}{y} = \\dfrac{ "
                                            + verificar_redondeo(valor_igual1,String.valueOf(valor_igual1),true) + menos1
                                            + verificar_redondeo(this.valor_x1 * (-1),String.valueOf(this.valor_x1 * (-1)),true) + " x }{ "+construcciondenumero+" } "  + cierro;


                                // As in the x branch, the quotients are not rounded.
                                double ydc, xdy;
                                // y = ydc + xdy·x with ydc = igual1/y1 and xdy = -x1/y1, so 2x +
                                // 3y = 8 gives y = 8/3 - (2/3)x.
                                ydc = (this.valor_igual1 / this.valor_y1);
                                xdy = (this.valor_x1 * -1 / this.valor_y1);
                                String signo_xdy;
                                if (xdy >= 0) signo_xdy = " + ";
                                else signo_xdy = "";
                                String construcciondenumero2;
                                if (xdy == 1.00) construcciondenumero2 = "";
                                else if (xdy == -1.00) construcciondenumero2 = "-";
                                else construcciondenumero2 = verificar_redondeo(xdy,String.valueOf(xdy),true);

                                calculo = calculo +abro + "  \\color{red}{y}   = "
                                        +verificar_redondeo(ydc,String.valueOf(ydc),true)+signo_xdy+construcciondenumero2+"x"+cierro;
                                calculo = calculo+abro + cierro;


                                calculo = calculo +abro_mediano+"\\color{#006783}{"+ tildes_y_espacios(getResources().getString(R.string.segundaecuacion)) +"}"+ cierro;
                                calculo = calculo +abro_mediano+ tildes_y_espacios(getResources().getString(R.string.despejoy)).replace("\\space y", "\\space \\color{red}{y}")+ cierro;
                                if (this.valor_y2 >= 0) menos1 = " + ";
                                else menos1 = "";
                                if (this.valor_x2 == 1.0) construcciondenumero1 = "";
                                else if (this.valor_x2 == -1.0) construcciondenumero1 = "-";
                                else construcciondenumero1 = verificar_redondeo(valor_x2,String.valueOf(valor_x2),true);

                                if (this.valor_y2 == 1.0) construcciondenumero = "";
                                else if (this.valor_y2 == -1.0) construcciondenumero = "-";
                                else construcciondenumero = verificar_redondeo(valor_y2,String.valueOf(valor_y2),true);
                                calculo = calculo +abro + construcciondenumero1 + " x " + menos1 + construcciondenumero + " \\color{red}{y} = "
                                        + verificar_redondeo(valor_igual2,String.valueOf(valor_igual2),true) + cierro;
                                if ((this.valor_x2 * -1) >= 0) menos1 = " + ";
                                else menos1 = "";
                                calculo = calculo +abro + construcciondenumero
                                        + " \\color{red}{y} = "
                                        + verificar_redondeo(valor_igual2,String.valueOf(valor_igual2),true) + menos1
                                        + verificar_redondeo(this.valor_x2 * (-1),String.valueOf(this.valor_x2 * (-1)),true) + " x " + cierro;
                                if (construcciondenumero.equals("-")) {
                                    calculo = calculo +abro + " \\color{red}{y} = \\dfrac{ "
                                            + verificar_redondeo(valor_igual2,String.valueOf(valor_igual2),true) + menos1
                                            + verificar_redondeo(this.valor_x2 * (-1),String.valueOf(this.valor_x2 * (-1)),true) + " x }{ -1 } "
                                            + cierro;
                                } else if (!construcciondenumero.equals(""))
                                    calculo = calculo +abro + " \\color{red}{y} = \\dfrac{ "
                                            + verificar_redondeo(valor_igual2,String.valueOf(valor_igual2),true) + menos1
                                            + verificar_redondeo(this.valor_x2 * (-1),String.valueOf(this.valor_x2 * (-1)),true) + " x }{ "+construcciondenumero+" } "  + cierro;
                                // y = c2/y2 + (-x2/y2)·x, the second expression to equate with
                                // the first.
                                double ydc2, xdy2;
                                ydc2 = (this.valor_igual2 / this.valor_y2);
                                xdy2 = (this.valor_x2 * -1 / this.valor_y2);
                                if (xdy2 >= 0) menos2 = " + ";
                                else menos2 = "";
                                String construcciondenumero2_2;
                                if (xdy2 == 1.00) construcciondenumero2_2 = "";
                                else if (xdy2 == -1.00) construcciondenumero2_2 = "-";
                                else construcciondenumero2_2 = verificar_redondeo(xdy2,String.valueOf(xdy2),true);

                                calculo = calculo +abro + " \\color{red}{y}  = "+verificar_redondeo(ydc2, String.valueOf(ydc2),true)+menos2+construcciondenumero2_2+"x"+cierro;
                                calculo = calculo+abro + cierro;
                                calculo = calculo +abro_mediano+"\\color{#006783}{"+ tildes_y_espacios(getResources().getString(R.string.igualamos)) +"}"+ cierro;

                                // The two expressions for y set equal: 8/3 - (2/3)x = -1 + 3x in
                                // the example.
                                calculo = calculo +abro+ verificar_redondeo(ydc, String.valueOf(ydc),true)+signo_xdy+ construcciondenumero2 + " \\color{red}{x}  = "
                                        + verificar_redondeo(ydc2, String.valueOf(ydc2),true) + menos2 + construcciondenumero2_2 +"\\color{red}{x} " + cierro;
                                calculo = calculo +abro_mediano+ tildes_y_espacios(getResources().getString(R.string.despejox)).replace("\\space x", "\\space \\color{red}{x}")+ cierro;
                                double menos_ydc = ydc * -1;
                                if (menos_ydc >= 0) menos1 = " + ";
                                else menos1 = "";
                                double menos_xdy2 = xdy2 * -1;
                                if (menos_xdy2 >= 0) menos2 = " + ";
                                else menos2 = "";
                                if (menos_xdy2 == 1.0) construcciondenumero2_2 = "";
                                else if (menos_xdy2 == -1.0) construcciondenumero2_2 = "-";
                                else construcciondenumero2_2 = verificar_redondeo(menos_xdy2,String.valueOf(menos_xdy2),true);

                                calculo = calculo +abro + construcciondenumero2 +" \\color{red}{x} " + menos2 + construcciondenumero2_2 +" \\color{red}{x} = "
                                        + verificar_redondeo(ydc2, String.valueOf(ydc2),true) + menos1
                                        + verificar_redondeo(menos_ydc,String.valueOf(menos_ydc),true) + cierro;
                                // x coefficient xdy - xdy2 = -2/3 - 3 = -11/3; constant ydc2 - ydc
                                // = -1 - 8/3 = -11/3; so x = 1.
                                double coef_total = xdy + menos_xdy2;
                                // xdc starts as the collected constant. It becomes x only after
                                // the division below, or immediately when coef_total is 1.
                                double xdc = menos_ydc + ydc2;
                                if (coef_total == 1.0) construcciondenumero = "";
                                else if (coef_total == -1.0) construcciondenumero = "-";
                                else construcciondenumero = verificar_redondeo(coef_total, String.valueOf(coef_total),true);
                                calculo = calculo +abro + construcciondenumero +" \\color{red}{x} = "
                                        + verificar_redondeo(xdc, String.valueOf(xdc),true) + cierro;
                                if (coef_total == -1)
                                    calculo = calculo + abro + " \\color{red}{x}  = \\dfrac{ "
                                            +verificar_redondeo(xdc, String.valueOf(xdc),true)+" }{ -1 } "+cierro;
                                else if (coef_total != 1)
                                    calculo = calculo + abro + " \\color{red}{x}  = \\dfrac{ "
                                            +verificar_redondeo(xdc, String.valueOf(xdc),true)
                                            +" }{ "+construcciondenumero+" } "+cierro;

                                // Only a coefficient other than 1 needs the zero test or the
                                // division.
                                if (!(coef_total == 1)) {
                                    if (coef_total == 0) {
                                        igualacion = false;
                                        if (xdc == 0) {
                                            calculo = calculo + abro + " 0 = 0 " + cierro;
                                            calculo = calculo + abro + " \\space " + cierro;
                                            calculo = calculo + abro_mediano + "\\color{red}{"
                                                    + tildes_y_espacios(getResources().getString(R.string.infinitassoluciones)) + "}" + cierro;
                                        } else {
                                            calculo = calculo + abro + " 0 = "
                                                    + verificar_redondeo(xdc,String.valueOf(xdc),true) + cierro;
                                            calculo = calculo + abro + " \\space " + cierro;
                                            calculo = calculo + abro_mediano + "\\color{red}{"
                                                    + tildes_y_espacios(getResources().getString(R.string.nohaysolucion)) + "}" + cierro;
                                        }
                                        xdc = 0;
                                    } else {
                                        xdc = xdc / coef_total;
                                        calculo = calculo + abro + " \\color{red}{x = "+verificar_redondeo(xdc, String.valueOf(xdc),true)+" } "+cierro;
                                    }
                                }
                                // With x known, y comes from the typed first equation: (8 - 2·1)/3
                                // = 2.
                                if (igualacion) {
                                    calculo = calculo + abro + cierro;
                                    calculo = calculo + abro_mediano + "\\color{#006783}{"
                                            + tildes_y_espacios(getResources().getString(R.string.reemplazo_valor_de)) + " } \\space \\color{red}{x} " + cierro;
                                    calculo = calculo + abro_mediano + "\\color{#006783}{"
                                            + tildes_y_espacios(getResources().getString(R.string.primeraecuacion)) + "}" + cierro;
                                    if (this.valor_y1 >= 0) menos1 = " + ";
                                    else menos1 = "";
                                    if (this.valor_x1 == 1.0) construcciondenumero1 = "";
                                    else if (this.valor_x1 == -1.0) construcciondenumero1 = "-";
                                    else construcciondenumero1 = verificar_redondeo(valor_x1, String.valueOf(valor_x1),true);
                                    if (this.valor_y1 == 1.0) construcciondenumero = "";
                                    else if (this.valor_y1 == -1.0) construcciondenumero = "-";
                                    else construcciondenumero = verificar_redondeo(valor_y1, String.valueOf(valor_y1),true);
                                    calculo = calculo + abro + construcciondenumero1 + " \\color{red}{x} " +
                                            signo_y1 + verificar_redondeo(valor_y1, String.valueOf(valor_y1),true) + " y = "
                                            + verificar_redondeo(valor_igual1, String.valueOf(valor_igual1),true) + cierro;
                                    calculo = calculo + abro_mediano + construcciondenumero1 + " \\color{red}{ \\left( "
                                            + verificar_redondeo(xdc, String.valueOf(xdc),true) + " \\right) } "
                                            + menos1 + construcciondenumero + " y = "
                                            + verificar_redondeo(valor_igual1, String.valueOf(valor_igual1),true) + cierro;
                                    calculo = calculo + abro_mediano + tildes_y_espacios(getResources().getString(R.string.despejoy)).replace("\\space y", "\\space \\color{red}{y}") + cierro;
                                    calculo = calculo + abro_mediano + verificar_redondeo((this.valor_x1 * xdc), String.valueOf((this.valor_x1 * xdc)),true)
                                            + menos1 + construcciondenumero + " \\color{red}{y} = "
                                            + verificar_redondeo(valor_igual1, String.valueOf(valor_igual1),true) + cierro;
                                    if ((this.valor_x1 * -1) * xdc >= 0) menos1 = "+";
                                    else menos1 = "";

                                    calculo = calculo + abro_mediano + construcciondenumero + " \\color{red}{y} = "
                                            + verificar_redondeo(this.valor_igual1, String.valueOf(this.valor_y1),true)
                                            + menos1 + verificar_redondeo(this.valor_x1 * (-1) * xdc, String.valueOf(this.valor_x1 * (-1) * xdc),true) + cierro;
                                    calculo = calculo + abro_mediano + construcciondenumero + " \\color{red}{y} = "
                                            + verificar_redondeo(this.valor_igual1 - this.valor_x1 * xdc, String.valueOf(this.valor_igual1 - this.valor_x1 * xdc),true) + cierro;
                                    if (!(this.valor_y1 == 1)) {
                                        if (this.valor_y1 == -1)
                                            calculo = calculo + abro_mediano + " \\color{red}{y} = \\dfrac{ "
                                                    + verificar_redondeo(this.valor_igual1 - this.valor_x1 * xdc, String.valueOf(this.valor_igual1 - this.valor_x1 * xdc),true)
                                                    + "}{-1}" + cierro;
                                        else
                                            calculo = calculo + abro_mediano + " \\color{red}{y} = \\dfrac{ "
                                                    + verificar_redondeo(this.valor_igual1 - this.valor_x1 * xdc, String.valueOf(this.valor_igual1 - this.valor_x1 * xdc),true)
                                                    + "}{" + construcciondenumero + "}" + cierro;


                                        calculo = calculo + abro_mediano + " \\color{red}{y} = "
                                                + verificar_redondeo((this.valor_igual1 - this.valor_x1 * xdc) / this.valor_y1,
                                                String.valueOf((this.valor_igual1 - this.valor_x1 * xdc) / this.valor_y1),true) + cierro;

                                    }

                                    // xdy is reused to hold the final y.
                                    xdy = ((this.valor_igual1 - this.valor_x1 * xdc) / this.valor_y1);
                                    calculo = calculo + abro + " \\space " + cierro;
                                    calculo = calculo + abro_mediano + "\\color{#006783}{"+ tildes_y_espacios(getResources().getString(R.string.soluciondelsistema))+"}" + cierro;
                                    calculo = calculo + abro + " \\space " + cierro;
                                    calculo = calculo + abro + " x = "+verificar_redondeo(xdc, String.valueOf(xdc),true)+cierro;
                                    calculo = calculo + abro + " y = "+verificar_redondeo(xdy, String.valueOf(xdy),true)+cierro;
                                    calculo = calculo + abro + " \\space " + cierro;
                                    calculo = calculo + abro + " \\space " + cierro;
                                    calculo = calculo + abro + " \\space " + cierro;

                                }

                            }
                        }
                        break;
                    }
                    // Substitution isolates one unknown in the first equation, puts that
                    // expression into the second to solve for the other unknown, then substitutes
                    // back into the first. Any zero coefficient sends the system to despeje_rapido
                    // instead.
                    case 3: {
                        if (this.valor_y1 == 0 || this.valor_x1 == 0 || this.valor_x2 == 0 || this.valor_y2 == 0) {
                            calculo = calculo + despeje_rapido(this.valor_x1, this.valor_x2, this.valor_y1, this.valor_y2,
                                    this.valor_igual1, this.valor_igual2);
                        } else {
                            calculo = calculo +abro_mediano+"\\color{#006783}{"
                                    + tildes_y_espacios(getResources().getString(R.string.sustitucion)) + "}" + cierro;
                            calculo = calculo + abro + " \\space " + cierro;
                            if (trabajar_x) {
                                calculo = calculo +abro_mediano + "\\color{red}{"
                                        + tildes_y_espacios(getResources().getString(R.string.primeraecuacion)) + "}" + cierro;
                                calculo = calculo +abro_mediano + tildes_y_espacios(getResources().getString(R.string.despejox)).replace("\\space x", "\\space \\color{red}{x}")+ cierro;
                                String construcciondenumero1, construcciondenumero;

                                if (this.valor_y1 >= 0) menos1 = " + ";
                                else menos1 = "";
                                if (this.valor_x1 == 1.0) construcciondenumero1 = "";
                                else if (this.valor_x1 == -1.0) construcciondenumero1 = "-";
                                else construcciondenumero1 = verificar_redondeo(valor_x1, String.valueOf(valor_x1),true);

                                if (this.valor_y1 == 1.0) construcciondenumero = "";
                                else if (this.valor_y1 == -1.0) construcciondenumero = "-";
                                else construcciondenumero = verificar_redondeo(valor_y1, String.valueOf(valor_y1),true);
                                calculo = calculo +abro + construcciondenumero1 + " \\color{red}{ x } " + menos1 + construcciondenumero
                                        + " y = "
                                        + verificar_redondeo(valor_igual1, String.valueOf(valor_igual1),true) + cierro;
                                if (menos1.contains("+")) menos2 = "-" + construcciondenumero;
                                else menos2 = "+" + construcciondenumero;

                                calculo = calculo +abro + construcciondenumero1 + " \\color{red}{ x } = "
                                        + verificar_redondeo(valor_igual1, String.valueOf(valor_igual1),true) + menos2 + " y " + cierro;
                                if (construcciondenumero1.equals("-")) {
                                    calculo = calculo +abro + " \\color{red}{ x } = \\dfrac{ "
                                            + verificar_redondeo(valor_igual1, String.valueOf(valor_igual1),true) + menos2 + " y  }{ -1 } " + cierro;
                                } else if (!construcciondenumero1.equals("")) {
                                    calculo = calculo +abro + " \\color{red}{ x } = \\dfrac{ "
                                            + verificar_redondeo(valor_igual1, String.valueOf(valor_igual1),true) + menos2 + " y  }{ " + construcciondenumero1 + " } " + cierro;
                                }


                                double xdc, xdy;
                                // These quotients are used unrounded, as in equalization.
                                xdc = this.valor_igual1 / this.valor_x1;
                                xdy = this.valor_y1 * -1 / this.valor_x1;
                                String signo_xdy, coef_xdy;
                                if (xdy >= 0) signo_xdy = " + ";
                                else signo_xdy = "";
                                if (xdy == 1.00) coef_xdy = "";
                                else if (xdy == -1.00) coef_xdy = "-";
                                else coef_xdy = verificar_redondeo(xdy, String.valueOf(xdy),true);

                                calculo = calculo +abro + " \\color{red}{ x }  = "
                                        + verificar_redondeo(xdc, String.valueOf(xdc),true)
                                        + signo_xdy + coef_xdy + "y" + cierro;
                                calculo = calculo +abro + cierro;
                                calculo = calculo +abro_mediano+"\\color{#006783}{"+ tildes_y_espacios(getResources().getString(R.string.sustituirxenecuaciondos)).replace("\\space x", "\\space \\color{red}{x}")+"}"+ cierro;

                                if (this.valor_y2 >= 0) menos1 = " + ";
                                else menos1 = "";
                                construcciondenumero1 = "";
                                if (this.valor_x2 != 1.0) {
                                    if (this.valor_x2 == -1.0) construcciondenumero1 = "-";
                                    else construcciondenumero1 = verificar_redondeo(valor_x2, String.valueOf(valor_x2),true);
                                }

                                if (this.valor_y2 == 1.0) construcciondenumero = "";
                                else if (this.valor_y2 == -1.0) construcciondenumero = "-";
                                else construcciondenumero = verificar_redondeo(valor_y2, String.valueOf(valor_y2),true);
                                calculo = calculo +abro_mediano + construcciondenumero1
                                        + " \\color{red}{ x } " + menos1 + construcciondenumero
                                        + " y = "
                                        + verificar_redondeo(valor_igual2, String.valueOf(valor_igual2),true) + cierro;
                                calculo = calculo +abro_mediano + construcciondenumero1 + " \\color{red}{ \\left( "
                                        + verificar_redondeo(xdc, String.valueOf(xdc),true) + signo_xdy + coef_xdy + "y \\right) }"
                                        + menos1 + construcciondenumero + " y = "
                                        + verificar_redondeo(valor_igual2, String.valueOf(valor_igual2),true) + cierro;
                                calculo = calculo +abro_mediano + tildes_y_espacios(getResources().getString(R.string.despejoy)).replace("\\space y", "\\space \\color{red}{y}")+ cierro;
                                // Substituting x = xdc + xdy·y into x2 x + y2 y = c2 multiplies
                                // both parts by x2: for 3x - y = 1, 4·3 = 12 and -1.5·3 = -4.5.
                                xdc = xdc * this.valor_x2;
                                xdy = xdy * this.valor_x2;
                                if (xdy >= 0) menos2 = " + ";
                                else menos2 = "";
                                String coef_xdy2;
                                if (xdy == 1.0) coef_xdy2 = "";
                                else if (xdy == -1.0) coef_xdy2 = "-";
                                else coef_xdy2 = verificar_redondeo(xdy, String.valueOf(xdy),true);

                                calculo = calculo +abro_mediano + verificar_redondeo(xdc, String.valueOf(xdc),true)
                                        + menos2 + coef_xdy2 + " \\color{red}{y} " + menos1 + construcciondenumero
                                        + " \\color{red}{y} = "
                                        + verificar_redondeo(valor_igual2, String.valueOf(valor_igual2),true) + cierro;
                                // Collecting y gives -4.5 + (-1) = -5.5, and moving the constant
                                // right gives 1 - 12 = -11, so y = -11 / -5.5 = 2.
                                xdy = xdy + this.valor_y2;
                                if (xdy >= 0) menos2 = " + ";
                                else menos2 = "";
                                if (xdy == 1.0) construcciondenumero = "";
                                else if (xdy == -1.0) construcciondenumero = "-";
                                else construcciondenumero = verificar_redondeo(xdy, String.valueOf(xdy),true);

                                calculo = calculo +abro_mediano + verificar_redondeo(xdc, String.valueOf(xdc),true)
                                        + menos2 + construcciondenumero + " \\color{red}{y} = "
                                        + verificar_redondeo(valor_igual2, String.valueOf(valor_igual2),true) + cierro;
                                double ydc = this.valor_igual2 - xdc;
                                calculo = calculo +abro_mediano + construcciondenumero + " \\color{red}{y} = "
                                        + verificar_redondeo(ydc, String.valueOf(ydc),true) + cierro;
                                // A collected coefficient of exactly 1 already gives y, and zero
                                // means there is no single y.
                                if (!(xdy == 1)) {
                                    if (xdy == 0) {
                                        if (ydc == 0) {
                                            calculo = calculo + abro + " 0 = 0 " + cierro;
                                            calculo = calculo + abro_mediano + "\\color{#006783}{"
                                                    + tildes_y_espacios(getResources().getString(R.string.infinitassoluciones)) + "}" + cierro;
                                        } else {
                                            calculo = calculo + abro + " 0 = "
                                                    + verificar_redondeo(ydc, String.valueOf(ydc),true) + cierro;
                                            calculo = calculo + abro + " \\space " + cierro;
                                            calculo = calculo + abro_mediano + "\\color{#006783}{"
                                                    + tildes_y_espacios(getResources().getString(R.string.nohaysolucion)) + "}" + cierro;
                                        }
                                        // With no single y there is nothing to substitute, so the steps end with
                                        // the verdict.
                                        break;
                                    } else {
                                        if (construcciondenumero.equals("-"))
                                            calculo = calculo + abro_mediano + " \\color{red}{y} = \\dfrac{ "
                                                    + verificar_redondeo(ydc, String.valueOf(ydc),true) + "}{-1}" + cierro;
                                        else
                                            calculo = calculo + abro_mediano + " \\color{red}{y} = \\dfrac{ "
                                                    + verificar_redondeo(ydc, String.valueOf(ydc),true) + "}{" + construcciondenumero + "}"
                                                    + cierro;
                                        ydc = ydc / xdy;
                                        calculo = calculo + abro + " \\color{red}{y} = "
                                                + verificar_redondeo(ydc, String.valueOf(ydc),true) + cierro;
                                    }
                                }
                                calculo = calculo + abro + cierro;
                                calculo = calculo +abro_mediano+"\\color{#006783}{"
                                        + tildes_y_espacios(getResources().getString(R.string.sustituiryenecuacionuno)).replace("\\space y", "\\space \\color{red}{y}")+"}"+ cierro;
                                // Back-substitution into the first equation; the coefficient
                                // strings are rebuilt from the unscaled fields.
                                if (this.valor_y1 >= 0) menos1 = " + ";
                                else menos1 = "";
                                if (this.valor_x1 == 1.0) construcciondenumero1 = "";
                                else if (this.valor_x1 == -1.0) construcciondenumero1 = "-";
                                else construcciondenumero1 = verificar_redondeo(valor_x1, String.valueOf(valor_x1),true);

                                if (this.valor_y1 == 1.0) construcciondenumero = "";
                                else if (this.valor_y1 == -1.0) construcciondenumero = "-";
                                else construcciondenumero = verificar_redondeo(valor_y1, String.valueOf(valor_y1),true);
                                calculo = calculo +abro_mediano + construcciondenumero1 + " x " + menos1
                                        + construcciondenumero + " \\color{red}{ y } = "
                                        + verificar_redondeo(valor_igual1, String.valueOf(valor_igual1),true) + cierro;
                                if (this.valor_x1 == 1.0) construcciondenumero1 = "";
                                else if (this.valor_x1 == -1.0) construcciondenumero1 = "-";
                                else construcciondenumero1 = verificar_redondeo(valor_x1, String.valueOf(valor_x1),true);

                                if (this.valor_y1 == 1.0) construcciondenumero = "";
                                else if (this.valor_y1 == -1.0) construcciondenumero = "-";
                                else construcciondenumero = verificar_redondeo(valor_y1, String.valueOf(valor_y1),true);
                                calculo = calculo +abro_mediano + construcciondenumero1 + " x " + menos1 + construcciondenumero
                                        + " \\color{red}{ \\left( " + verificar_redondeo(ydc, String.valueOf(ydc),true)
                                        + " \\right) } = "
                                        + verificar_redondeo(valor_igual1, String.valueOf(valor_igual1),true) + cierro;
                                calculo = calculo +abro_mediano + tildes_y_espacios(getResources().getString(R.string.despejox)).replace("\\space x", "\\space \\color{red}{x}")+ cierro;
                                if (this.valor_y1 * ydc >= 0) menos1 = " + ";
                                else menos1 = "";
                                calculo = calculo +abro_mediano + construcciondenumero1 + " \\color{red}{ x } "
                                        + menos1 + verificar_redondeo(this.valor_y1 * ydc, String.valueOf(this.valor_y1 * ydc),true)
                                        + " = " + verificar_redondeo(valor_igual1, String.valueOf(valor_igual1),true) + cierro;
                                if (this.valor_y1 * -1 * ydc >= 0) menos1 = " + ";
                                else menos1 = "";
                                calculo = calculo +abro_mediano + construcciondenumero1 + " \\color{red}{ x }  = "
                                        + verificar_redondeo(valor_igual1, String.valueOf(valor_igual1),true) + menos1
                                        + verificar_redondeo(this.valor_y1 * -1 * ydc, String.valueOf(this.valor_y1 * -1 * ydc),true) + cierro;
                                calculo = calculo +abro_mediano + construcciondenumero1 + " \\color{red}{ x }  = "
                                        + verificar_redondeo(this.valor_igual1 - this.valor_y1 * ydc, String.valueOf(this.valor_igual1 - this.valor_y1 * ydc),true) + cierro;
                                if (!(this.valor_x1 == 1)) {
                                    if (this.valor_x1 == -1)
                                        calculo = calculo +abro_mediano + " \\color{red}{ x }  = \\dfrac{ "
                                                + verificar_redondeo(this.valor_igual1 - this.valor_y1 * ydc, String.valueOf(this.valor_igual1 - this.valor_y1 * ydc),true)
                                                + "}{-1}" + cierro;
                                    else
                                        calculo = calculo +abro_mediano + " \\color{red}{ x }  = \\dfrac{ "
                                                + verificar_redondeo(this.valor_igual1 - this.valor_y1 * ydc, String.valueOf(this.valor_igual1 - this.valor_y1 * ydc),true)
                                                + "}{" + construcciondenumero1 + "}" + cierro;

                                    calculo = calculo +abro_mediano + " \\color{red}{ x } = "
                                            + verificar_redondeo((this.valor_igual1 - this.valor_y1 * ydc) / this.valor_x1,
                                            String.valueOf((this.valor_igual1 - this.valor_y1 * ydc) / this.valor_x1),true) + cierro;

                                }

                                // x comes from the first equation with the y just found. valor_x1
                                // is nonzero, as the zero-coefficient check ensures. Example:
                                // (8 - 3·2)/2 = 1.
                                xdc = (this.valor_igual1 - this.valor_y1 * ydc) / this.valor_x1;
                                calculo = calculo +abro + " \\space " + cierro;
                                calculo = calculo +abro_mediano + "\\color{#006783}{"
                                        + tildes_y_espacios(getResources().getString(R.string.soluciondelsistema)) + "}" + cierro;
                                calculo = calculo +abro + " \\space " + cierro;
                                calculo = calculo +abro + " x = "
                                        + verificar_redondeo(xdc, String.valueOf(xdc),true) + cierro;
                                calculo = calculo +abro + " y = "
                                        + verificar_redondeo(ydc, String.valueOf(ydc),true) + cierro;
                                calculo = calculo +abro + " \\space " + cierro;
                                calculo = calculo +abro + " \\space " + cierro;
                                calculo = calculo +abro + " \\space " + cierro;

                            } else {
                                // The y branch isolates y from the first equation and substitutes
                                // it into the second.
                                calculo = calculo +abro_mediano + "\\color{#006783}{"+ tildes_y_espacios(getResources().getString(R.string.primeraecuacion))+"}" + cierro;
                                calculo = calculo +abro_mediano + tildes_y_espacios(getResources().getString(R.string.despejoy)).replace("\\space y", "\\space \\color{red}{y}")+ cierro;
                                String construcciondenumero1, construcciondenumero;
                                if (this.valor_y1 >= 0) menos1 = " + ";
                                else menos1 = "";
                                if (this.valor_x1 == 1.0) construcciondenumero1 = "";
                                else if (this.valor_x1 == -1.0) construcciondenumero1 = "-";
                                else construcciondenumero1 = verificar_redondeo(valor_x1, String.valueOf(valor_x1),true);

                                if (this.valor_y1 == 1.0) construcciondenumero = "";
                                else if (this.valor_y1 == -1.0) construcciondenumero = "-";
                                else construcciondenumero = verificar_redondeo(valor_y1, String.valueOf(valor_y1),true);
                                calculo = calculo +abro + construcciondenumero1 + " x " + menos1 + construcciondenumero + " \\color{red}{y} = "
                                        + verificar_redondeo(valor_igual1, String.valueOf(valor_igual1),true) + cierro;
                                if ((this.valor_x1 * -1) >= 0) menos1 = " + ";
                                else menos1 = "";
                                calculo = calculo +abro + construcciondenumero
                                        + " \\color{red}{y} = "
                                        + verificar_redondeo(valor_igual1, String.valueOf(valor_igual1),true) + menos1
                                        + verificar_redondeo(this.valor_x1 * (-1), String.valueOf(this.valor_x1 * (-1)),true) + " x " + cierro;
                                if (construcciondenumero.equals("-")) {
                                    calculo = calculo +abro + " \\color{red}{y} = \\dfrac{ "
                                            + verificar_redondeo(valor_igual1, String.valueOf(valor_igual1),true) + menos1
                                            + verificar_redondeo(this.valor_x1 * (-1), String.valueOf(this.valor_x1 * (-1)),true) + " x }{ -1 } "
                                            + cierro;
                                } else if (!construcciondenumero.equals(""))
                                    calculo = calculo +abro + " \\color{red}{y} = \\dfrac{ "
                                            + verificar_redondeo(valor_igual1, String.valueOf(valor_igual1),true) + menos1
                                            + verificar_redondeo(this.valor_x1 * (-1), String.valueOf(this.valor_x1 * (-1)),true) + " x }{ "+construcciondenumero+" } "  + cierro;


                                double ydc, xdy;
                                // y = 8/3 - (2/3)x for 2x + 3y = 8.
                                ydc = (this.valor_igual1 / this.valor_y1);
                                xdy = (this.valor_x1 * -1 / this.valor_y1);
                                String signo_xdy, coef_xdy;
                                if (xdy >= 0) signo_xdy = " + ";
                                else signo_xdy = "";
                                if (xdy == 1.00) coef_xdy = "";
                                else if (xdy == -1.00) coef_xdy = "-";
                                else coef_xdy = verificar_redondeo(xdy, String.valueOf(xdy),true);

                                calculo = calculo +abro + " \\color{red}{y} = "
                                        +verificar_redondeo(ydc, String.valueOf(ydc),true)+signo_xdy+coef_xdy+"x"+cierro;
                                calculo = calculo+abro + cierro;
                                calculo = calculo +abro_mediano+"\\color{#006783}{"+ tildes_y_espacios(getResources().getString(R.string.sustituiryenecuaciondos)).replace("\\space y", "\\space \\color{red}{y}")+"}"+ cierro;
                                if (this.valor_y2 >= 0) menos1 = " + ";
                                else menos1 = "";
                                if (this.valor_x2 == 1.0) construcciondenumero1 = "";
                                else if (this.valor_x2 == -1.0) construcciondenumero1 = "-";
                                else construcciondenumero1 = verificar_redondeo(valor_x2, String.valueOf(valor_x2),true);

                                if (this.valor_y2 == 1.0) construcciondenumero = "";
                                else if (this.valor_y2 == -1.0) construcciondenumero = "-";
                                else construcciondenumero = verificar_redondeo(valor_y2, String.valueOf(valor_y2),true);
                                calculo = calculo +abro_mediano + construcciondenumero1 + " x" + menos1 + construcciondenumero + " \\color{red}{y} = "
                                        + verificar_redondeo(valor_igual2, String.valueOf(valor_igual2),true) + cierro;
                                calculo = calculo +abro_mediano + construcciondenumero1 + " x" + menos1 + construcciondenumero
                                        + " \\color{red}{ \\left( " + verificar_redondeo(ydc, String.valueOf(ydc),true) + signo_xdy + coef_xdy
                                        + "x \\right) } = "
                                        + verificar_redondeo(valor_igual2, String.valueOf(valor_igual2),true) + cierro;
                                calculo = calculo +abro_mediano+ tildes_y_espacios(getResources().getString(R.string.despejox)).replace("\\space x", "\\space \\color{red}{x}")+ cierro;
                                // Substituting into x2 x + y2 y = c2 multiplies both parts by y2:
                                // for 3x - y = 1, 8/3·(-1) = -8/3 and -2/3·(-1) = 2/3.
                                ydc = ydc * this.valor_y2;
                                xdy = xdy * this.valor_y2;
                                String signo_ydc;
                                if (ydc >= 0) signo_ydc = " + ";
                                else signo_ydc = "";
                                if (xdy >= 0) menos2 = " + ";
                                else menos2 = "";
                                String coef_xdy2;
                                if (xdy == 1.0) coef_xdy2 = "";
                                else if (xdy == -1.0) coef_xdy2 = "-";
                                else coef_xdy2 = verificar_redondeo(xdy, String.valueOf(xdy),true);

                                calculo = calculo +abro_mediano + construcciondenumero1 + " \\color{red}{x} " + signo_ydc
                                        + verificar_redondeo(ydc, String.valueOf(ydc),true) + menos2 + coef_xdy2
                                        + " \\color{red}{x}  = "
                                        + verificar_redondeo(valor_igual2, String.valueOf(valor_igual2),true) + cierro;
                                // Collecting x gives 2/3 + 3 = 11/3, and moving the constant right
                                // gives 1 - (-8/3) = 11/3, so x = 1.
                                xdy = xdy + this.valor_x2;
                                if (xdy >= 0) menos2 = " + ";
                                else menos2 = "";
                                if (xdy == 1.0) construcciondenumero = "";
                                else if (xdy == -1.0) construcciondenumero = "-";
                                else construcciondenumero = verificar_redondeo(xdy, String.valueOf(xdy),true);

                                calculo = calculo +abro_mediano + verificar_redondeo(ydc, String.valueOf(ydc),true)
                                        + menos2 + construcciondenumero + " \\color{red}{x}  = "
                                        + verificar_redondeo(valor_igual2, String.valueOf(valor_igual2),true) + cierro;
                                double xdc = this.valor_igual2 - ydc;
                                calculo = calculo +abro_mediano + construcciondenumero + " \\color{red}{x} = "
                                        + verificar_redondeo(xdc, String.valueOf(xdc),true) + cierro;
                                if (xdy == 1) {
                                    // x ya queda despejada
                                } else if (xdy == 0) {
                                    if (xdc == 0) {
                                        calculo = calculo + abro + " 0 = 0 " + cierro;
                                        calculo = calculo + abro + " \\space " + cierro;
                                        calculo = calculo + abro_mediano + "\\color{#006783}{"
                                                + tildes_y_espacios(getResources().getString(R.string.infinitassoluciones)) + "}" + cierro;
                                    } else {
                                        calculo = calculo + abro + " 0 = "
                                                + verificar_redondeo(xdc, String.valueOf(xdc),true) + cierro;
                                        calculo = calculo + abro + " \\space " + cierro;
                                        calculo = calculo + abro_mediano + "\\color{#006783}{"
                                                + tildes_y_espacios(getResources().getString(R.string.nohaysolucion)) + "}" + cierro;
                                    }
                                    // With no single x there is nothing to substitute, so the steps end with
                                    // the verdict.
                                    break;
                                } else {
                                    if (xdy == -1)
                                        calculo = calculo + abro_mediano + " \\color{red}{x} = \\dfrac{ "
                                                + verificar_redondeo(xdc, String.valueOf(xdc),true)+"}{-1}" + cierro;
                                    else
                                        calculo = calculo + abro_mediano + " \\color{red}{x} = \\dfrac{ "
                                                + verificar_redondeo(xdc, String.valueOf(xdc),true)+"}{"+construcciondenumero+"}" + cierro;

                                    xdc = (xdc / xdy);
                                    calculo = calculo + abro + " \\color{red}{x} = "+verificar_redondeo(xdc, String.valueOf(xdc),true) + cierro;
                                }
                                calculo = calculo+abro + cierro;
                                // x goes back into the first equation to give y: (8 - 2·1)/3 = 2.
                                calculo = calculo +abro_mediano+"\\color{#006783}{"+ tildes_y_espacios(getResources().getString(R.string.sustituirxenecuacionuno)).replace("\\space x", "\\space \\color{red}{x}")+"}"+ cierro;
                                if (this.valor_y1 >= 0) menos1 = " + ";
                                else menos1 = "";
                                if (this.valor_x1 == 1.0) construcciondenumero1 = "";
                                else if (this.valor_x1 == -1.0) construcciondenumero1 = "-";
                                else construcciondenumero1 = verificar_redondeo(valor_x1, String.valueOf(valor_x1),true);

                                if (this.valor_y1 == 1.0) construcciondenumero = "";
                                else if (this.valor_y1 == -1.0) construcciondenumero = "-";
                                else construcciondenumero = verificar_redondeo(valor_y1, String.valueOf(valor_y1),true);
                                calculo = calculo +abro_mediano + construcciondenumero1 + " \\color{red}{ x } " + menos1
                                        + construcciondenumero + " y = "
                                        + verificar_redondeo(valor_igual1, String.valueOf(valor_igual1),true) + cierro;
                                if (this.valor_y1 >= 0) menos1 = " + ";
                                else menos1 = "";
                                if (this.valor_x1 == 1.0) construcciondenumero1 = "";
                                else if (this.valor_x1 == -1.0) construcciondenumero1 = "-";
                                else construcciondenumero1 = verificar_redondeo(valor_x1, String.valueOf(valor_x1),true);

                                if (this.valor_y1 == 1.0) construcciondenumero = "";
                                else if (this.valor_y1 == -1.0) construcciondenumero = "-";
                                else construcciondenumero = verificar_redondeo(valor_y1, String.valueOf(valor_y1),true);

                                calculo = calculo +abro_mediano + construcciondenumero1 + " \\color{red}{ \\left( " + verificar_redondeo(xdc, String.valueOf(xdc),true)
                                        + " \\right) } " + menos1 + construcciondenumero + " y = "
                                        + verificar_redondeo(valor_igual1, String.valueOf(valor_igual1),true) + cierro;
                                calculo = calculo +abro_mediano + tildes_y_espacios(getResources().getString(R.string.despejoy)).replace("\\space y", "\\space \\color{red}{y}")+ cierro;
                                calculo = calculo +abro_mediano + verificar_redondeo((this.valor_x1 * xdc), String.valueOf((this.valor_x1 * xdc)),true)
                                        + menos1 + construcciondenumero + " \\color{red}{y} = "
                                        + verificar_redondeo(valor_igual1, String.valueOf(valor_igual1),true) + cierro;
                                if ((this.valor_x1 * -1) * xdc >= 0) menos2 = " + ";
                                else menos2 = "";
                                calculo = calculo +abro_mediano + construcciondenumero + " \\color{red}{y} = "
                                        + verificar_redondeo(this.valor_igual1, String.valueOf(this.valor_y1),true)
                                        + menos2 + verificar_redondeo((this.valor_x1 * (-1) * xdc), String.valueOf((this.valor_x1 * (-1) * xdc)),true) + cierro;
                                calculo = calculo +abro_mediano + construcciondenumero + " \\color{red}{y} = "
                                        +verificar_redondeo(this.valor_igual1 - this.valor_x1 * xdc, String.valueOf(this.valor_igual1 - this.valor_x1 * xdc),true) + cierro;
                                if (!(this.valor_y1 == 1)) {
                                    if (this.valor_y1 == -1)
                                        calculo = calculo +abro_mediano + " \\color{red}{y} = \\dfrac{ "
                                                + verificar_redondeo(this.valor_igual1 - this.valor_x1 * xdc, String.valueOf(this.valor_igual1 - this.valor_x1 * xdc),true)
                                                + "}{-1}" + cierro;
                                    else {
                                        calculo = calculo +abro_mediano + " \\color{red}{y} = \\dfrac{ " + verificar_redondeo(this.valor_igual1 - this.valor_x1 * xdc, String.valueOf(this.valor_igual1 - this.valor_x1 * xdc),true) + "}{" + construcciondenumero + "}" + cierro;
                                    }

                                    calculo = calculo +abro_mediano + " \\color{red}{y} = " + verificar_redondeo((this.valor_igual1 - this.valor_x1 * xdc) / this.valor_y1, String.valueOf((this.valor_igual1 - this.valor_x1 * xdc) / this.valor_y1),true) + cierro;

                                }

                                // y comes from the first equation. valor_y1 is nonzero, as the
                                // zero-coefficient check ensures. Example: (5 - 1·1)/2 = 2.
                                ydc = ((this.valor_igual1 - this.valor_x1 * xdc) / this.valor_y1);
                                calculo = calculo +abro + " \\space " + cierro;
                                calculo = calculo +abro_mediano + "\\color{#006783}{"+ tildes_y_espacios(getResources().getString(R.string.soluciondelsistema))+"}" + cierro;
                                calculo = calculo +abro + " \\space " + cierro;
                                calculo = calculo +abro + " x = "+verificar_redondeo(xdc, String.valueOf(xdc),true)+cierro;
                                calculo = calculo +abro + " y = "+verificar_redondeo(ydc, String.valueOf(ydc),true)+cierro;
                                calculo = calculo +abro + " \\space " + cierro;
                                calculo = calculo +abro + " \\space " + cierro;
                                calculo = calculo +abro + " \\space " + cierro;
                            }
                        }
                        break;
                    }
                    case 4: {
                        // abro is set again to the same value it was given above.
                        abro = abro_mediano;
                        // Cramer's rule: D is built from the x and y coefficients, D_x replaces
                        // the x column with the right-hand sides, and D_y replaces the y column.
                        // Each determinant is printed as typed and as a number, and then divided.
                        calculo = calculo +abro_mediano+"\\color{#006783}{"+ tildes_y_espacios(getResources().getString(R.string.regladecramer))+"}" + cierro;
                        calculo = calculo +abro + cierro;
                        calculo = calculo +abro_mediano+"\\color{red}{"+ tildes_y_espacios(getResources().getString(R.string.encontrarmatrizdecoeficientes))+"}"+ cierro;
                        // Matrix entries use the boxes' typed form, so radicals and fractions
                        // appear as entered, while the determinants below use the numeric values.
                        calculo = calculo +abro
                                + " \\color{red}{D} = \\begin{bmatrix}"+construir_ecua(casillasx1)+" & "+construir_ecua(casillasy1)+"\\\\"
                                +construir_ecua(casillasx2)+" & "+construir_ecua(casillasy2)+"\\end{bmatrix}" + cierro;

                        calculo = calculo +abro + cierro;
                        calculo = calculo +abro_mediano+"\\color{red}{"+ tildes_y_espacios(getResources().getString(R.string.matrizx))+"}"+ cierro;
                        calculo = calculo +abro
                                + " \\color{red}{D_{x}} = \\begin{bmatrix}"+construir_ecua(casillasigual1)+" & "+construir_ecua(casillasy1)+"\\\\"
                                +construir_ecua(casillasigual2)+" & "+construir_ecua(casillasy2)+"\\end{bmatrix}" + cierro;

                        calculo = calculo +abro + cierro;
                        calculo = calculo +abro_mediano+"\\color{red}{"+ tildes_y_espacios(getResources().getString(R.string.matrizy))+"}"+ cierro;
                        calculo = calculo +abro
                                + " \\color{red}{D_{y}} = \\begin{bmatrix}"+construir_ecua(casillasx1)+" & "+construir_ecua(casillasigual1)+"\\\\"
                                +construir_ecua(casillasx2)+" & "+construir_ecua(casillasigual2)+"\\end{bmatrix}" + cierro;
                        calculo = calculo +abro + cierro;
                        calculo = calculo +abro_mediano+"\\color{red}{"+ tildes_y_espacios(getResources().getString(R.string.hallardeterminantes)) +"}"+ cierro;
                        calculo = calculo +abro
                                + "det"+"("+ " \\color{red}{D}" +" ) = \\left( "+construir_ecua(casillasx1)+" \\right) \\cdot \\left( "+construir_ecua(casillasy2)+" \\right) - \\left( "+construir_ecua(casillasx2)+" \\right) \\cdot \\left( "+construir_ecua(casillasy1)+" \\right) "
                                + cierro;
                        // With the default boxes, det = 1·4 - 2·3 = -2, det_x = 1·4 - 2·3 = -2 and
                        // det_y = 1·2 - 2·1 = 0.
                        double det = this.valor_x1 * this.valor_y2 - this.valor_x2 * this.valor_y1;

                        calculo = calculo +abro
                                + "det"+"("+ " \\color{red}{D}" +" ) = "+verificar_redondeo(det, String.valueOf(det),true)+ cierro;
                        calculo = calculo +abro + " \\space " + cierro;
                        calculo = calculo +abro
                                + "det"+"("+ " \\color{red}{D_{x}}" +" ) = \\left( "+construir_ecua(casillasigual1)+" \\right) \\cdot \\left( "+construir_ecua(casillasy2)+" \\right) - \\left( "+construir_ecua(casillasigual2)+" \\right) \\cdot \\left( "+construir_ecua(casillasy1)+" \\right) "
                                + cierro;

                        double det_x = this.valor_igual1 * this.valor_y2 - this.valor_igual2 * this.valor_y1;
                        calculo = calculo +abro
                                + "det"+"("+ " \\color{red}{D_{x}}" +" ) = "+verificar_redondeo(det_x, String.valueOf(det_x),true)+ cierro;
                        calculo = calculo +abro + " \\space " + cierro;
                        calculo = calculo +abro
                                + "det"+"("+ " \\color{red}{D_{y}}" +" ) = \\left( "+construir_ecua(casillasx1)+" \\right) \\cdot \\left( "+construir_ecua(casillasigual2)+" \\right) - \\left( "+construir_ecua(casillasx2)+" \\right) \\cdot \\left( "+construir_ecua(casillasigual1)+" \\right) "
                                + cierro;
                        double det_y = this.valor_x1 * this.valor_igual2 - this.valor_x2 * this.valor_igual1;

                        calculo = calculo +abro
                                + "det"+"("+ " \\color{red}{D_{y}}" +" ) = "+verificar_redondeo(det_y, String.valueOf(det_y),true)+ cierro;

                        // A zero det cannot be divided. If both other determinants are zero there
                        // are infinitely many solutions, and if either is nonzero there are none;
                        // each state is printed before the verdict.
                        if (det == 0) {
                            calculo = calculo +abro + "det"+"("+"D"+") = 0" + cierro;
                            if (det_x == 0 && det_y == 0) {
                                calculo = calculo +abro + "det"+"("+"D_{x}"+") = 0" + cierro;
                                calculo = calculo +abro + "det"+"("+"D_{y}"+") = 0" + cierro;
                                calculo = calculo +abro +  " \\space " + cierro;
                                calculo = calculo +abro_mediano+"\\color{red}{"+ tildes_y_espacios(getResources().getString(R.string.infinitassoluciones))+"}"+ cierro;
                            } else {
                                if (det_x != 0)
                                    calculo = calculo +abro + "det"+"("+"D_{x}"+") \\not = 0" + cierro;
                                else
                                    calculo = calculo +abro + "det"+"("+"D_{x}"+") = 0" + cierro;
                                if (det_y != 0)
                                    calculo = calculo +abro + "det"+"("+"D_{y}"+") \\not = 0" + cierro;
                                else
                                    calculo = calculo +abro + "det"+"("+"D_{y}"+") = 0" + cierro;
                                calculo = calculo +abro +  " \\space " + cierro;
                                calculo = calculo +abro_mediano+"\\color{red}{"+ tildes_y_espacios(getResources().getString(R.string.nohaysolucion)) +"}"+ cierro;
                            }
                        } else {
                            calculo = calculo +abro + cierro;
                            calculo = calculo +abro_mediano+"\\color{#006783}{"+ tildes_y_espacios(getResources().getString(R.string.resuelvoparax))+"}"+ cierro;
                            calculo = calculo +abro + " \\color{#006783}{x} = \\dfrac{det(D_{x})}{det(D)}"+ cierro;
                            calculo = calculo +abro + " \\color{#006783}{x} = \\dfrac{"+verificar_redondeo(det_x, String.valueOf(det_x),true) +
                                    "}{"+verificar_redondeo(det, String.valueOf(det),true)+"}"+ cierro;
                            // With the defaults, x = -2 / -2 = 1 and y = 0 / -2, which is -0.0 but
                            // prints as 0, because verificar_redondeo adds a minus only for values
                            // below 0.
                            double x = det_x / det;
                            calculo = calculo +abro + " \\color{#006783}{x} = "+verificar_redondeo(x, String.valueOf(x),true)+ cierro;

                            calculo = calculo +abro + cierro;
                            calculo = calculo +abro_mediano+"\\color{#006783}{"+ tildes_y_espacios(getResources().getString(R.string.resuelvoparay))+"}"+ cierro;
                            calculo = calculo
                                    + abro + " \\color{#006783}{y} = \\dfrac{det(D_{y})}{det(D)}"+ cierro;
                            calculo = calculo +abro + " \\color{#006783}{y} = \\dfrac{"+verificar_redondeo(det_y, String.valueOf(det_y),true) +
                                    "}{"+verificar_redondeo(det, String.valueOf(det),true)+"}"+ cierro;
                            double y = det_y / det;
                            calculo = calculo
                                    + abro + " \\color{#006783}{y} = "+verificar_redondeo(y, String.valueOf(y),true)+ cierro;

                            calculo = calculo +abro +  " \\space " + cierro;
                            calculo = calculo +abro_mediano+"\\color{#006783}{"+ tildes_y_espacios(getResources().getString(R.string.soluciondelsistema))+"}"+ cierro;
                            calculo = calculo +abro +  " \\space " + cierro;
                            calculo = calculo +abro + " x = "+verificar_redondeo(x, String.valueOf(x),true)+ cierro;
                            calculo = calculo +abro + " y = "+verificar_redondeo(y, String.valueOf(y),true)+ cierro;
                            calculo = calculo +abro +  " \\space " + cierro;
                            calculo = calculo +abro +  " \\space " + cierro;
                            calculo = calculo +abro +  " \\space " + cierro;
                        }
                        break;
                    }
                    // The graph panel that was hidden above is shown only for this method.
                    // The solution rows for it, or its verdict, were already appended.
                    case 5: {
                        hoja_grafica.setVisibility(View.VISIBLE);

                            graficar();

                        break;
                    }
                    default:

                        break;
                }
            }
        // The text is set even after a rejected system, which clears an earlier solution from the
        // view.
        calculo_sistema.setText(calculo);
        // fullScroll brings the steps back to the top, and scroolToMitad then moves the horizontal
        // scroller.
        tablero_resuelto.fullScroll(ScrollView.FOCUS_UP);
        scroolToMitad();
        lanzar_publicidad();
    }

    // Builds the LaTeX steps for a 2x2 system in which some equation has only one unknown:
    // valor_a x + valor_c y = valor_e and valor_b x + valor_d y = valor_f
    public String despeje_rapido(double valor_a, double valor_b, double valor_c, double valor_d, double valor_e, double valor_f){
        String respuesta = "";
        // hay_o_no records whether the first equation has exactly one unknown and was solved for
        // it. When it has not, the second equation is solved first and the first one afterwards.
        Boolean hay_o_no = false;

        respuesta+=abro +" \\space "+cierro;

        double vx;
        double vy;

        // First equation without x: c y = e gives y = e/c. Example: 2y = 4 gives y = 2.
        if (valor_a==0 && valor_c!=0){
            respuesta += abro_mediano+"\\color{#006783}{"+(tildes_y_espacios(getResources().getString(R.string.primeraecuacion)))+"}"+cierro;
            respuesta+= abro_mediano + tildes_y_espacios(getResources().getString(R.string.despejoy)).replace("\\space y", "\\space \\color{red}{y}") + cierro;

            String simbolo_elm = valor_c==1? "" :
                    valor_c==-1? "-" : verificar_redondeo(valor_c, String.valueOf(valor_c),true);
            respuesta+=abro_mediano+simbolo_elm +"y = "+verificar_redondeo(valor_e, String.valueOf(valor_e),true)+cierro;

            if (valor_c!=1){
                double z = valor_e/valor_c;
                respuesta+=abro_mediano+" \\color{#006783}{y} = "+verificar_redondeo(z, String.valueOf(z),true)+cierro;
            }

            vx = 0;
            vy = valor_e/valor_c;
            hay_o_no = true;
        }
        else if (valor_a!=0 && valor_c==0){
            // First equation without y: a x = e gives x = e/a.
            respuesta+=abro_mediano+"\\color{#006783}{"+(tildes_y_espacios(getResources().getString(R.string.primeraecuacion)))+"}"+cierro;
            respuesta+= abro_mediano+tildes_y_espacios(getResources().getString(R.string.despejox)).replace("\\space x", "\\space \\color{red}{x}")+cierro;

            String simbolo_elm = valor_a==1? "" :
                    valor_a==-1? "-" : verificar_redondeo(valor_a, String.valueOf(valor_a),true);
            respuesta+=abro_mediano+simbolo_elm +"x = "+verificar_redondeo(valor_e, String.valueOf(valor_e),true)+cierro;

            if (valor_a!=1){
                double z = valor_e/valor_a;
                respuesta+=abro_mediano+" \\color{#006783}{x} = "+verificar_redondeo(z, String.valueOf(z),true)+cierro;
            }

            vy = 0;
            vx = valor_e/valor_a;
            hay_o_no = true;
        }else{
            // Zero stands for both "not solved" and "solved as zero", so later branches tell which
            // unknown is known from the zero coefficients, not from vx and vy.
            vx = 0;
            vy= 0;
        }


        if (hay_o_no){
            // Second equation without x also gives y, as f/d. Example: 2y = 4 and 3y = 6 both give
            // 2, so x is free and there are infinitely many solutions; 3y = 9 would give 3 and no
            // solution.
            if (valor_b == 0 && valor_d!=0){
                respuesta+=abro_mediano+"\\color{#006783}{"+(tildes_y_espacios(getResources().getString(R.string.segundaecuacion)))+"}"+cierro;
                respuesta+= abro_mediano+tildes_y_espacios(getResources().getString(R.string.despejoy)).replace("\\space y", "\\space \\color{red}{y}")+cierro;

                String simbolo_elm = valor_d==1? "" :
                        valor_d==-1? "-" : verificar_redondeo(valor_d, String.valueOf(valor_d),true);
                respuesta+=abro_mediano+simbolo_elm +"y = "+verificar_redondeo(valor_f, String.valueOf(valor_f),true)+cierro;

                if (valor_d!=1){
                    double z = valor_f/valor_d;
                    respuesta+=abro_mediano+" \\color{#006783}{y} = "+verificar_redondeo(z, String.valueOf(z),true)+cierro;
                }

                double xy=valor_f/valor_d;
                // With no x in the first equation both give y: different values contradict each
                // other and equal ones leave x free. Otherwise the first gave x and this one y.
                // Doubles are compared exactly, with no tolerance, so results that differ only by
                // rounding count as unequal.
                if (valor_a == 0 && vy!=xy){
                    respuesta+=abro+" \\space "+cierro;
                    respuesta+=abro_mediano+"\\color{#006783}{"+(tildes_y_espacios(getResources().getString(R.string.nohaysolucion)))+"}"+cierro;
                }else if (valor_a == 0){
                    respuesta+=abro+" \\space "+cierro;
                    respuesta+=abro_mediano+"\\color{#006783}{"+(tildes_y_espacios(getResources().getString(R.string.infinitassoluciones)))+"}"+cierro;
                }else{
                    // The first equation gave x and this one gives y. Example: 2x = 6 and 3y = 6
                    // give x = 3 and y = 2.
                    vy = xy;
                    respuesta+=abro+" \\space "+cierro;
                    respuesta+=abro_mediano+"\\color{#006783}{"+(tildes_y_espacios(getResources().getString(R.string.soluciondelsistema)))+"}"+cierro;
                    respuesta+=abro+" \\space "+cierro;
                    respuesta+=abro+" x = "+verificar_redondeo(vx, String.valueOf(vx),true)+cierro;
                    respuesta+=abro+" y = "+verificar_redondeo(vy, String.valueOf(vy),true)+cierro;
                }

            }else if (valor_b != 0 && valor_d ==0){
                // Second equation without y gives x, as f/b.
                respuesta+=abro_mediano+"\\color{#006783}{"+(tildes_y_espacios(getResources().getString(R.string.segundaecuacion)))+"}"+cierro;
                respuesta+= abro_mediano+tildes_y_espacios(getResources().getString(R.string.despejox)).replace("\\space x", "\\space \\color{red}{x}")+cierro;

                String simbolo_elm = valor_b==1? "" :
                        valor_b==-1? "-" : verificar_redondeo(valor_b, String.valueOf(valor_b),true);
                respuesta+=abro_mediano+simbolo_elm +"x = "+verificar_redondeo(valor_f, String.valueOf(valor_f),true)+cierro;

                if (valor_b!=1){
                    double z = valor_f/valor_b;
                    respuesta+=abro_mediano+" \\color{#006783}{x} = "+verificar_redondeo(z, String.valueOf(z),true)+cierro;
                }

                double xy=valor_f/valor_b;
                // The same with the unknowns swapped: with no y in the first equation both give x.
                if (valor_c == 0 && vx != xy){
                    respuesta+=abro+" \\space "+cierro;
                    respuesta+=abro_mediano+"\\color{#006783}{"+(tildes_y_espacios(getResources().getString(R.string.nohaysolucion)))+"}"+cierro;
                }else if (valor_c == 0){
                    respuesta+=abro+" \\space "+cierro;
                    respuesta+=abro_mediano+"\\color{#006783}{"+(tildes_y_espacios(getResources().getString(R.string.infinitassoluciones)))+"}"+cierro;
                }else{
                    // Here the first equation gave y and this one gives x. Example: 2y = 4 and 2x
                    // = 6 give x = 3 and y = 2.
                    vx = xy;
                    respuesta+=abro+" \\space "+cierro;
                    respuesta+=abro_mediano+"\\color{#006783}{"+(tildes_y_espacios(getResources().getString(R.string.soluciondelsistema)))+"}"+cierro;
                    respuesta+=abro+" \\space "+cierro;
                    respuesta+=abro+" x = "+verificar_redondeo(vx, String.valueOf(vx),true)+cierro;
                    respuesta+=abro+" y = "+verificar_redondeo(vy, String.valueOf(vy),true)+cierro;
                }

            }else if (valor_b != 0 && valor_d !=0){
                // a is 0 here, so y came from the first equation and is substituted into b x + d y
                // = f. Example: b=2, d=3, vy=1, f=7 gives sim=3, sim2=4 and x=2.
                if (valor_a==0){
                    respuesta+=abro+" \\space "+cierro;
                    String simbolo_b=valor_b==1? "" : valor_b==-1? "-" : verificar_redondeo(valor_b, String.valueOf(valor_b),true);
                    respuesta+=abro_mediano+simbolo_b +"x + \\left( "+verificar_redondeo(valor_d, String.valueOf(valor_d),true)+" \\right) \\left( "+verificar_redondeo(vy, String.valueOf(vy),true)+" \\right)  = "+verificar_redondeo(valor_f, String.valueOf(valor_f),true)+cierro;
                    // sim is the known y term d·y, and sim2 what is left for b x after moving it
                    // right.
                    double sim = vy * valor_d;
                    respuesta+=abro_mediano+simbolo_b +"x + \\left( "+verificar_redondeo(sim, String.valueOf(sim),true)+" \\right)  = "+verificar_redondeo(valor_f, String.valueOf(valor_f),true)+cierro;
                    double sim2 = valor_f-sim;
                    respuesta+=abro_mediano+simbolo_b +"x  = "+verificar_redondeo(valor_f, String.valueOf(valor_f),true)+" - \\left( "+verificar_redondeo(sim, String.valueOf(sim),true)+" \\right) "+cierro;
                    respuesta+=abro_mediano+simbolo_b +"x  = "+verificar_redondeo(sim2, String.valueOf(sim2),true)+cierro;

                    if (valor_b!=1){
                        double vbx=sim2/valor_b;
                        respuesta+=abro_mediano+" \\color{#006783}{x} = "+verificar_redondeo(vbx, String.valueOf(vbx),true)+cierro;
                        vx = vbx;
                    }else {
                        vx = sim2;
                    }

                    respuesta+=abro+" \\space "+cierro;
                    respuesta+=abro_mediano+"\\color{#006783}{"+(tildes_y_espacios(getResources().getString(R.string.soluciondelsistema)))+"}"+cierro;
                    respuesta+=abro+" \\space "+cierro;
                    respuesta+=abro+" x = "+verificar_redondeo(vx, String.valueOf(vx),true)+cierro;
                    respuesta+=abro+" y = "+verificar_redondeo(vy, String.valueOf(vy),true)+cierro;

                }else if (vy==0){

                    // Reached with a nonzero, so the first equation gave x and vy is still 0. x
                    // goes into b x + d y = f to give y. Example: 2x = 6 gives x = 3; then b = 1,
                    // d = 2, f = 7 give sim = 3, sim2 = 4 and y = 2.
                    String signo_ = valor_d>0? " + " : "";

                    respuesta+=abro+" \\space "+cierro;

                    String simbolo_b=valor_b==1? "" : valor_b==-1? "-" : verificar_redondeo(valor_b, String.valueOf(valor_b),true);
                    String simbolo_d=valor_d==1? "" : valor_d==-1? "-" : verificar_redondeo(valor_d, String.valueOf(valor_d),true);
                    respuesta+=abro_mediano+simbolo_b +"x "+signo_+simbolo_d+" y = "+verificar_redondeo(valor_f, String.valueOf(valor_f),true)+cierro;

                    respuesta+=abro_mediano+simbolo_b +" \\left( "+verificar_redondeo(vx, String.valueOf(vx),true)+" \\right)"+signo_+simbolo_d+" y = "+verificar_redondeo(valor_f, String.valueOf(valor_f),true)+cierro;
                    double sim = valor_b * vx;
                    respuesta+=abro_mediano+verificar_redondeo(sim, String.valueOf(sim),true)+signo_+simbolo_d+" y = "+verificar_redondeo(valor_f, String.valueOf(valor_f),true)+cierro;
                    double sim2 = valor_f-sim;
                    respuesta+=abro_mediano+simbolo_d +" y = "+verificar_redondeo(valor_f, String.valueOf(valor_f),true)+" - \\left( "+verificar_redondeo(sim, String.valueOf(sim),true)+" \\right) "+cierro;
                    respuesta+=abro_mediano+simbolo_d +" y = "+verificar_redondeo(sim2, String.valueOf(sim2),true)+cierro;

                    if (valor_d!=1){
                        double vbx=sim2/valor_d;
                        respuesta+=abro_mediano+" \\color{#006783}{y} = "+verificar_redondeo(vbx, String.valueOf(vbx),true)+cierro;
                        vy = vbx;
                    }else {
                        vy = sim2;
                    }


                    respuesta+=abro+" \\space "+cierro;
                    respuesta+=abro_mediano+"\\color{#006783}{"+(tildes_y_espacios(getResources().getString(R.string.soluciondelsistema)))+"}"+cierro;
                    respuesta+=abro+" \\space "+cierro;
                    respuesta+=abro+" x = "+verificar_redondeo(vx, String.valueOf(vx),true)+cierro;
                    respuesta+=abro+" y = "+verificar_redondeo(vy, String.valueOf(vy),true)+cierro;
                }
            }
        }else {
            // resolver_sistema rejects an equation whose two coefficients are both zero, so on
            // that path the first equation has both here. The second equation is then the one with
            // a missing unknown, and it is solved first.
            if (valor_b==0 && valor_d!=0){
                respuesta+=abro_mediano+"\\color{#006783}{"+(tildes_y_espacios(getResources().getString(R.string.segundaecuacion)))+"}"+cierro;
                respuesta+= abro_mediano+tildes_y_espacios(getResources().getString(R.string.despejoy)).replace("\\space y", "\\space \\color{red}{y}")+cierro;

                String simbolo_elm = valor_d==1? "" :
                        valor_d==-1? "-" : verificar_redondeo(valor_d, String.valueOf(valor_d),true);
                respuesta+=abro_mediano+simbolo_elm +"y = "+verificar_redondeo(valor_f, String.valueOf(valor_f),true)+cierro;

                if (valor_d!=1){
                    double z = valor_f/valor_d;
                    respuesta+=abro_mediano+" \\color{#006783}{y} = "+verificar_redondeo(z, String.valueOf(z),true)+cierro;
                }

                // x is set to 0 as the marker for "only y known"; the substitution below tells
                // that case by b being 0.
                vx = 0;
                vy = valor_f/valor_d;
            }
            else if (valor_b!=0 && valor_d==0){
                respuesta+=abro_mediano+"\\color{#006783}{"+(tildes_y_espacios(getResources().getString(R.string.segundaecuacion)))+"}"+cierro;
                respuesta+= abro_mediano+tildes_y_espacios(getResources().getString(R.string.despejox)).replace("\\space x", "\\space \\color{red}{x}")+cierro;

                String simbolo_elm = valor_b==1? "" :
                        valor_b==-1? "-" : verificar_redondeo(valor_b, String.valueOf(valor_b),true);
                respuesta+=abro_mediano+simbolo_elm +"x = "+verificar_redondeo(valor_f, String.valueOf(valor_f),true)+cierro;

                if (valor_b!=1){
                    double z = valor_f/valor_b;
                    respuesta+=abro_mediano+" \\color{#006783}{x} = "+verificar_redondeo(z, String.valueOf(z),true)+cierro;
                }

                // Second equation without y: x = f/b, with vy left at 0.
                vy = 0;
                vx = valor_f/valor_b;
            }else{
                vx = 0;
                vy= 0;
            }

            if (valor_a==0 && valor_c!=0){
                respuesta+=abro_mediano+"\\color{#006783}{"+(tildes_y_espacios(getResources().getString(R.string.primeraecuacion)))+"}"+cierro;
                respuesta+= abro_mediano+tildes_y_espacios(getResources().getString(R.string.despejoy)).replace("\\space y", "\\space \\color{red}{y}")+cierro;

                String simbolo_elm = valor_c==1? "" :
                        valor_c==-1? "-" : verificar_redondeo(valor_c, String.valueOf(valor_c),true);
                respuesta+=abro_mediano+simbolo_elm +"y = "+verificar_redondeo(valor_e, String.valueOf(valor_e),true)+cierro;

                if (valor_c!=1){
                    double z = valor_e/valor_c;
                    respuesta+=abro_mediano+" \\color{#006783}{y} = "+verificar_redondeo(z, String.valueOf(z),true)+cierro;
                }


                double xy=valor_e/valor_c;
                if (vx != 0&& vy!=xy){
                    respuesta+=abro+" \\space "+cierro;
                    respuesta+=abro_mediano+"\\color{#006783}{"+(tildes_y_espacios(getResources().getString(R.string.nohaysolucion)))+"}"+cierro;
                }else if (vx == 0&& vy==xy){
                    respuesta+=abro+" \\space "+cierro;
                    respuesta+=abro_mediano+"\\color{#006783}{"+(tildes_y_espacios(getResources().getString(R.string.soluciondelsistema)))+"}"+cierro;
                    respuesta+=abro+" \\space "+cierro;
                    respuesta+=abro+" x = "+verificar_redondeo(0.0, String.valueOf(0.0),true)+cierro;
                    respuesta+=abro+" y = "+verificar_redondeo(xy, String.valueOf(xy),true)+cierro;
                }
            }
            else if (valor_a!=0 && valor_c==0){
                respuesta+=abro_mediano+"\\color{#006783}{"+(tildes_y_espacios(getResources().getString(R.string.primeraecuacion)))+"}"+cierro;
                respuesta+= abro_mediano+tildes_y_espacios(getResources().getString(R.string.despejox)).replace("\\space x", "\\space \\color{red}{x}")+cierro;

                String simbolo_elm = valor_a==1? "" :
                        valor_a==-1? "-" : verificar_redondeo(valor_a, String.valueOf(valor_a),true);
                respuesta+=abro_mediano+simbolo_elm +"x = "+verificar_redondeo(valor_e, String.valueOf(valor_e),true)+cierro;

                if (valor_a!=1){
                    double z = valor_e/valor_a;
                    respuesta+=abro_mediano+" \\color{#006783}{x} = "+verificar_redondeo(z, String.valueOf(z),true)+cierro;
                }

                double xy=valor_e/valor_a;
                if (xy != vx && 0!=vy){
                    respuesta+=abro+" \\space "+cierro;
                    respuesta+=abro_mediano+"\\color{#006783}{"+(tildes_y_espacios(getResources().getString(R.string.nohaysolucion)))+"}"+cierro;
                }else if (xy == vx && 0==vy){
                    respuesta+=abro+" \\space "+cierro;
                    respuesta+=abro_mediano+"\\color{#006783}{"+(tildes_y_espacios(getResources().getString(R.string.soluciondelsistema)))+"}"+cierro;
                    respuesta+=abro+" \\space "+cierro;
                    respuesta+=abro+" x = "+verificar_redondeo(xy, String.valueOf(xy),true)+cierro;
                    respuesta+=abro+" y = "+verificar_redondeo(0.0, String.valueOf(0.0),true)+cierro;
                }
            }else if (valor_a!=0 && valor_c!=0){

                // y from the second equation goes into a x + c y = e. Example: a = 1, c = 1, e = 3
                // with y = 2 gives sim = 2, sim2 = 1 and x = 1.
                if (valor_b==0){
                    respuesta+=abro+" \\space "+cierro;
                    String simbolo_a=valor_a==1? "" : valor_a==-1? "-" : verificar_redondeo(valor_a, String.valueOf(valor_a),true);
                    respuesta+=abro_mediano+simbolo_a +"x + \\left( "+verificar_redondeo(valor_c, String.valueOf(valor_c),true)+" \\right) \\left( "+verificar_redondeo(vy, String.valueOf(vy),true)+" \\right)  = "+verificar_redondeo(valor_e, String.valueOf(valor_e),true)+cierro;
                    double sim = vy * valor_c;
                    respuesta+=abro_mediano+simbolo_a +"x + \\left( "+verificar_redondeo(sim, String.valueOf(sim),true)+" \\right)  = "+verificar_redondeo(valor_e, String.valueOf(valor_e),true)+cierro;
                    double sim2 = valor_e-sim;
                    respuesta+=abro_mediano+simbolo_a +"x  = "+verificar_redondeo(valor_e, String.valueOf(valor_e),true)+" - \\left( "+verificar_redondeo(sim, String.valueOf(sim),true)+" \\right) "+cierro;
                    respuesta+=abro_mediano+simbolo_a +"x  = "+verificar_redondeo(sim2, String.valueOf(sim2),true)+cierro;

                    if (valor_a!=1){
                        double vbx=sim2/valor_a;
                        respuesta+=abro_mediano+" \\color{#006783}{x} = "+verificar_redondeo(vbx, String.valueOf(vbx),true)+cierro;
                        vx = vbx;
                    }else {
                        vx = sim2;
                    }

                    respuesta+=abro+" \\space "+cierro;
                    respuesta+=abro_mediano+"\\color{#006783}{"+(tildes_y_espacios(getResources().getString(R.string.soluciondelsistema)))+"}"+cierro;
                    respuesta+=abro+" \\space "+cierro;
                    respuesta+=abro+" x = "+verificar_redondeo(vx, String.valueOf(vx),true)+cierro;
                    respuesta+=abro+" y = "+verificar_redondeo(vy, String.valueOf(vy),true)+cierro;

                }else if (vy==0){

                    // Otherwise x came from the second equation, and it goes into a x + c y = e to
                    // give y. Example: a = 1, c = 1, e = 3 with x = 1 gives sim = 1, sim2 = 2 and
                    // y = 2.
                    String signo_ = valor_c>0? " + " : "";

                    respuesta+=abro+" \\space "+cierro;

                    String simbolo_a=valor_a==1? "" : valor_a==-1? "-" : verificar_redondeo(valor_a, String.valueOf(valor_a),true);
                    String simbolo_c=valor_c==1? "" : valor_c==-1? "-" : verificar_redondeo(valor_c, String.valueOf(valor_c),true);
                    respuesta+=abro_mediano+simbolo_a +"x "+signo_+simbolo_c+" y = "+verificar_redondeo(valor_e, String.valueOf(valor_e),true)+cierro;

                    respuesta+=abro_mediano+simbolo_a +" \\left( "+verificar_redondeo(vx, String.valueOf(vx),true)+" \\right)"+signo_+simbolo_c+" y = "+verificar_redondeo(valor_e, String.valueOf(valor_e),true)+cierro;
                    double sim = vx * valor_a;
                    respuesta+=abro_mediano+verificar_redondeo(sim, String.valueOf(sim),true)+signo_+simbolo_c+" y = "+verificar_redondeo(valor_e, String.valueOf(valor_e),true)+cierro;
                    double sim2 = valor_e-sim;
                    respuesta+=abro_mediano+simbolo_c +" y = "+verificar_redondeo(valor_e, String.valueOf(valor_e),true)+" - \\left( "+verificar_redondeo(sim, String.valueOf(sim),true)+" \\right) "+cierro;
                    respuesta+=abro_mediano+simbolo_c +" y = "+verificar_redondeo(sim2, String.valueOf(sim2),true)+cierro;

                    if (valor_c!=1){
                        double vbx=sim2/valor_c;
                        respuesta+=abro_mediano+" \\color{#006783}{y} = "+verificar_redondeo(vbx, String.valueOf(vbx),true)+cierro;
                        vy = vbx;
                    }else {
                        vy = sim2;
                    }


                    respuesta+=abro+" \\space "+cierro;
                    respuesta+=abro_mediano+"\\color{#006783}{"+(tildes_y_espacios(getResources().getString(R.string.soluciondelsistema)))+"}"+cierro;
                    respuesta+=abro+" \\space "+cierro;
                    respuesta+=abro+" x = "+verificar_redondeo(vx, String.valueOf(vx),true)+cierro;
                    respuesta+=abro+" y = "+verificar_redondeo(vy, String.valueOf(vy),true)+cierro;
                }

            }
        }
        // The caller appends respuesta after the restated system, so it starts with a blank row.
        return respuesta;
    }



    /**
     * Tests whether entero looks like the square root of a whole number. Truncating to five
     * decimals shrinks the magnitude, so the square of such a root lands just below the whole
     * number, and a fractional part above 0.99 is accepted. Example: 1.41421356 truncates to
     * 1.41421, whose square is about 1.99999, so the answer is true; 2.5 squares to 6.25 and gives
     * false. An exact whole square has fraction 0 and gives false.
     */
    public boolean es_entero_al_cuadrado(double entero){
        Log.d("es_entero?: ", "numerin= "+String.valueOf(entero));
        // The (int) cast truncates toward zero, so a negative value behaves like its magnitude:
        // -1.41421356 also squares to about 1.99999.
        double numero= (int)(entero*100000);
        numero=numero/100000;
        Log.d("es_entero?: ", "numerin2= "+String.valueOf(numero));
        double cuadrado=numero*numero;
        Log.d("es_entero?: ", "cuadrado= "+String.valueOf(cuadrado));
        double cuadradoentero= (int)cuadrado;
        Log.d("es_entero?: ", "cuadrado entero= "+String.valueOf(cuadradoentero));
        double restacuadrado=cuadrado-cuadradoentero;
        Log.d("es_entero?: ", "resta cuadrado= "+String.valueOf(restacuadrado));
        if(restacuadrado>0.99){
            return true;
        }else{
            return false;
        }

    }



    /**
     * Counts the divisors from 1 up to num and stops once a third is found; prime means exactly
     * two. The loop finds no divisor for 0 or a negative num and one for 1, so none of these
     * counts as prime.
     */
    public boolean esPrimo(int num){
        int numerosdivididos=0;
        for(int i=1;i<=num;i++){
            if(num%i==0){
                numerosdivididos++;
            }
            if(numerosdivididos>2){
                break;
            }
        }
        if(numerosdivididos==2 && num!=0){
            return true;
        }
        return false;
    }



    /**
     * Prime factors in ascending order with repeats, found by trial division that retries each
     * divisor until it no longer divides. Example: 12 gives [2, 2, 3]. For numero 1 or less the
     * loop never runs, and the result is the single placeholder [0].
     */
    public int[] factores_vector(int numero){
        int []factores=new int[1];
        int i=2;
        boolean entro=false;
        while(numero>1){
            if(numero%i==0){
                numero=numero/i;
                if(!entro){
                    factores[0]=i;
                    entro=true;
                }else{
                    // Each later factor is appended by copying into an array one slot longer.
                    factores=agregarDato(factores, i);
                }
            }else{
                i++;
            }

        }

        return factores;
    }

    /**
     * Returns a new array with numero added at the end; the input array is left unchanged.
     */
    public int[] agregarDato(int [] arreglo,int numero){
        int [] nuevoarreglo= new int[arreglo.length+1];
        for(int i=0;i<arreglo.length;i++){
            nuevoarreglo[i]=arreglo[i];
        }

        nuevoarreglo[nuevoarreglo.length-1]=numero;
        return nuevoarreglo;


    }
    /**
     * Removes the first two occurrences of num and keeps the rest in order. When the input has two
     * entries or fewer the result is [1], so the product of the remaining factors is 1. With more
     * entries the result has exactly two fewer slots, so num must occur at least twice or the copy
     * runs past the end. Example: [2, 2, 2] with 2 gives [2].
     */
    public int [] eliminar_pareja(int[]arreglo, int num){
        //es porque cuando ya no hay repetidos devuelvo return 1 y no puede estar el giant 1
        int[] nuevo=new int[]{1};
        if(arreglo.length>2){
            nuevo=new int[arreglo.length-2];//sin las parejas
            int cont_pareja=0;
            int nueva_posicion=0;
            for(int i=0;i<arreglo.length;i++){
                if(arreglo[i]==num){
                    if(cont_pareja<2){
                        cont_pareja=cont_pareja+1;
                    }else{
                        nuevo[nueva_posicion]=arreglo[i];
                        nueva_posicion++;
                    }

                }else{
                    nuevo[nueva_posicion]=arreglo[i];
                    nueva_posicion++;
                }


            }


        }else{
            nuevo=new int[] {1};
        }


        return nuevo;
    }

    /**
     * True when any value appears at two different positions. Every ordered pair is compared, so
     * the cost is n² steps, and an array with one entry or none gives false.
     */
    public boolean hay_repetidos(int[] arreglo){
        boolean repetidos=false;
        for(int i=0;i<arreglo.length;i++){
            for(int j=0;j<arreglo.length;j++){
                if(i!=j) {
                    if (arreglo[i] == arreglo[j]) {
                        if(!repetidos){
                            repetidos=true;
                        }

                    }
                }

            }
        }

        return repetidos;
    }

    /**
     * Simplifies the square root of a whole number by moving each pair of equal prime factors
     * outside the root. Example 72: the factors are [2, 2, 2, 3, 3]; the pair of 2s gives 2 and
     * leaves [2, 3, 3], and the pair of 3s makes the outside factor 6 and leaves [2], so the
     * result is 6\sqrt{2}. A non-whole input, a prime, or a number up to 3 gives the empty string.
     */
    public String simplificar_raiz_cuadrada(String raiz) {

        double cuadra_raso = Double.parseDouble(raiz);
        if (cuadra_raso % 1 == 0) {

            int cuadra = (int) Double.parseDouble(raiz);
            if (!esPrimo(cuadra) && cuadra > 3) {
                Log.d("MANUEL ESCOBAR", "CLASIFICO");
                Log.d("MANUEL ESCOBAR", "CLASIFICO");
                Log.d("MANUEL ESCOBAR", "CLASIFICO");
                Log.d("MANUEL ESCOBAR", "CLASIFICO");
                int[] factores = factores_vector(cuadra);
                int numero_factores = factores.length;
                for(int k=0;k<numero_factores;k++){
                    Log.d("MANUEL ESCOBAR", "FACTOR: " + String.valueOf(factores[k]));
                }


                int giant_result = 1;
                int result = 1;


                //cada pareja de factores iguales sale de la raíz
                while (hay_repetidos(factores)) {
                    Log.d("MANUEL ESCOBAR", "SIGO DENTRO DEL WHILE");
                    // Factors come in ascending order, so equal ones are neighbours, and the scan
                    // for an adjacent pair finds whatever hay_repetidos reported. Each pass
                    // removes one pair, so the loop ends.
                    int aux = 0;
                    int factorcito = 0;
                    for (int i = 0; i < factores.length - 1; i++) {
                        aux = factores[i];
                        if (aux == factores[i + 1]) {
                            factorcito = factores[i];
                            giant_result = giant_result * factorcito;
                            factores = eliminar_pareja(factores, factorcito);
                            break;
                        }
                    }

                }
                Log.d("MANUEL ESCOBAR", "AHORA SALÍ DEL WHILE");
                result = 1;


                // What stays inside the root is the product of the unpaired factors.
                for (int i = 0; i < factores.length; i++) {

                    result = result * factores[i];

                }
                Log.d("MANUEL ESCOBAR", "VALOR ADENTRO: " + String.valueOf(result));
                String devolver = "";
                if (giant_result == 1) {
                    devolver = "\\sqrt{" + String.valueOf(result) + "}";
                } else {
                    devolver = String.valueOf(giant_result) + "\\sqrt{" + String.valueOf(result) + "}";

                }
                return devolver;

            }
        }
        return "";
    }

    /**
     * Formats a number for the LaTeX steps, working on the magnitude and adding the sign at the
     * end. Values close to a whole number print as that number; when sino is true, values that
     * look like the root of a whole number print as a simplified root; everything else prints
     * rounded to three decimals. A box typed as the root of 8 therefore prints back as 2\sqrt{2}
     * rather than 2.828.
     */
    public String verificar_redondeo(double valor, String rut, boolean sino) {


        Log.d("AVISA: ", "Valor= "+String.valueOf(valor));
        double red = Math.abs(valor);

        // int_red is taken before rounding, so a magnitude that rounds up across a whole number
        // still counts from the lower one: 2.9996 has int_red 2 and rounds to 3.0, giving 1000
        // thousandths and printing 3.
        int int_red = (int) red;
        Log.d("AVISA: ", "auxredondeo= "+String.valueOf(red));

        Log.d("AVISA: ", "intredondeo= "+String.valueOf(int_red));
        String ruta = "";
        red = redondearDecimales(red, 3);
        Log.d("AVISA: ", "redondeo= "+String.valueOf(red));

        // milesimas is the thousandths part of the magnitude. 2.996 gives 996 and prints "3", while
        // 4.008 gives 8 and prints "4": within 0.01 of a whole number on either side.
        int milesimas = (int) (red * 1000);
        milesimas = milesimas - (int_red * 1000);
        Log.d("AVISA: ", "residual= "+String.valueOf(milesimas));
        if (milesimas >= 990) {
            ruta = String.valueOf(int_red+1);

        } else if (milesimas <= 10) {
            ruta = String.valueOf(int_red);
        } else {
            Log.d("AVISAnoredon: ", "Valor= "+String.valueOf(valor));
            //en este caso puede ser que me convenga simplificar
            if(sino&&es_entero_al_cuadrado(valor)){
                double cuadra_raso=valor*valor;
                Log.d("cuadra raso: ", "raso cuadrado= "+String.valueOf(cuadra_raso));
                int cuadra_redondo = redondeando(cuadra_raso);
                Log.d("cuadra redon: ", "cuadrado red= "+String.valueOf((double)cuadra_redondo));
                ruta = simplificar_raiz_cuadrada(String.valueOf((double) redondeando(cuadra_raso)));
                if (ruta.equals("")) {
                    ruta = "\\sqrt{" + String.valueOf(redondeando(cuadra_raso)) + "}";
                }


            }else{
                ruta =rut;
            }


        }

        // Only the fallback can equal rut, since the other results are integers or roots and never
        // a double's text. The fallback is replaced by the value rounded to three decimals with
        // its own sign, so -0.3333333 prints -0.333; the other forms are unsigned and get a minus
        // here when valor is negative.
        if (ruta.equals(rut)) {
            ruta = String.valueOf(redondearDecimales(valor, 3));

        } else {
            if(valor<0){
                ruta = "-"+ruta;
            }
        }

        return ruta;
    }



    /**
     * Rounds to the nearest int with halves away from zero, by adding or subtracting 0.5 and
     * letting the cast truncate toward zero. Example: 7.9999999 + 0.5 gives 8, and -2.5 - 0.5
     * gives -3.
     */
    public int redondeando(double num) {
        return (int) (num > 0 ? num + 0.5 : num - 0.5);
    }


    /**
     * Converts dp to pixels using the system display metrics rather than the activity's:
     * densityDpi over DENSITY_DEFAULT (160) is the scale, so 100 dp at 480 dpi gives 300. The
     * result is rounded to a whole number of pixels.
     */
    public static float convertDpToPixel(float dp) {
        return  Math.round(dp * ((float) Resources.getSystem().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    /**
     * Animates the horizontal scroller to three eighths of the tripleancho width and its vertical
     * position to 0, both over 500 ms. The width goes from pixels to dp by the resource density
     * and back to pixels by convertDpToPixel, then (int)(px / 2) · 3 / 4 in integer arithmetic.
     * Example: 900 px at density 3 is 300 dp, back to 900 px, halved to 450, and 450·3/4 = 337.
     */
    public void scroolToMitad() {

        HorizontalScrollView horg = findViewById(R.id.matemato);
        ObjectAnimator animador = ObjectAnimator.ofInt(horg, "scrollX", (int) (convertDpToPixel(getResources().getDimension(R.dimen.tripleancho) / getResources().getDisplayMetrics().density) / 2) * 3 / 4);
        ObjectAnimator animador2 = ObjectAnimator.ofInt(horg, "scrollY", 0);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(500);
        animatorSet.playTogether(animador, animador2);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });


        animatorSet.start();
    }


    /**
     * Draws both equations as lines on a unit grid and marks their crossing point when there is
     * one. As a static nested class it has no reference to the activity, so it reads only static
     * fields: cvalor_* for the lines, xf and yf for the point and the visible window, and the
     * colour strings.
     */
    static class Lienzo extends View {
        public Lienzo(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {

            canvas.drawRGB(255, 255, 255);//fondo blanco
            // Only the width is read, and it stands for the height too: the axes, grid and
            // vertical lines all run from 0 to the width in both directions.
            float altodelienzo = getWidth();//obtengo el ancho del lienzo para luego dibujar de una forma proporsional a dicho ancho

            //unidades visibles hacia cada lado de los ejes
            double derecha=1;
            // The window covers at least -1 to 1 on each axis and reaches 5 units past the
            // solution on its side. Example: xf = 1 and yf = 0 give right 6, left -1, up 1 and
            // down -1.
            double izquierda=-1;
            double arriba=1;
            double abajo=-1;
            if(xf>0){
                derecha=xf+5;
            }else if(xf<0){
                izquierda=xf-5;
            }
            if(yf>0){
                arriba=yf+5;
            }else if(yf<0){
                abajo=yf-5;
            }
            // 16 extra units pad each span, and the scale in pixels per unit fits the larger span
            // into the width. In the example the spans are 6 + 1 + 16 = 23 and 1 + 1 + 16 = 18, so
            // the scale is width/23, about 47 px for a width of 1080.
            double anchounidades=derecha+Math.abs(izquierda)+16;
            double altounidades=Math.abs(abajo)+arriba+16;
            double auxproporcional=altodelienzo/anchounidades;
            if(altounidades>anchounidades){
                auxproporcional=altodelienzo/altounidades;
            }

            Paint pe = new Paint();//aquí declaro lo que linea de los ejes
            pe.setStrokeWidth(9);
            pe.setARGB(255, 0, 0, 0);//puedo personalizar el color de los ejes

            // u is the pixel row of the x axis and ua the pixel column of the y axis, each placed
            // 2 units inside the top or left end of the window. In the example both are 3 units,
            // about 141 px.
            float u=(float)((arriba+2)*auxproporcional);
            float ua=(float)((Math.abs(izquierda)+2)*auxproporcional);
            canvas.drawLine(0, u, altodelienzo, u, pe);//dibujo la linea de x
            canvas.drawLine(ua, 0, ua, altodelienzo, pe);//dibujo la linea de y

            //lineas de fondo

            pe.setStrokeWidth(2);
            pe.setARGB(80,0,104,128);//el alfa siempre debe ir al inicio


            // Grid lines run one unit apart, outward from each axis in both directions, so they
            // always meet the axes exactly.
            for(float y=ua;y<altodelienzo;y+=auxproporcional){

                canvas.drawLine(y, 0, y, altodelienzo, pe);
            }
            for(float y=ua;y>0;y-=auxproporcional){

                canvas.drawLine(y, 0, y, altodelienzo, pe);
            }
            for(float y=u;y<altodelienzo;y+=auxproporcional){
                if(y<altodelienzo) {

                    canvas.drawLine(0, y, altodelienzo, y, pe);
                }
            }
            for(float y=u;y>0;y-=auxproporcional){
                if(y<altodelienzo) {

                    canvas.drawLine(0, y, altodelienzo, y, pe);
                }
            }

            //origen

            pe.setStrokeWidth(20);
            pe.setARGB(200,0,0,0);
            pe.setStyle(Paint.Style.STROKE);
            // The origin mark is drawn only when the x axis row lies inside the canvas.
            if (u<altodelienzo && u>0) {
                canvas.drawCircle(ua, u, 2, pe);
            }

//ahora dibujaré las rectas

            //x de los bordes izquierdo y derecho del lienzo, en unidades
            double x_borde_izquierdo= -(ua/auxproporcional);
            // The right edge in units is (width - ua)/scale, about (1080 - 141)/47 ≈ 20 in the
            // example; the left edge is -3.
            double x_borde_derecho=altodelienzo/auxproporcional-ua/auxproporcional;

            //primera recta

            pe.setStrokeWidth(7);
            pe.setColor(Color.parseColor(color2));//el color es azul

            // Solves y = (c - a*x)/b at the left and right edges and joins the two points. Screen
            // y grows downward, hence u minus. With b zero the line is vertical and is drawn
            // through its own x = c/a.
            if(cvalor_y1!=0){
                // Example: x + 3y = 1 at the left edge x = -3 gives y = (1 - 1·(-3))/3 = 4/3.
                double y_borde_izquierdo= (cvalor_igual1/cvalor_y1)-(cvalor_x1*x_borde_izquierdo/cvalor_y1);
                double y_borde_derecho= ((cvalor_igual1/cvalor_y1)-(cvalor_x1*x_borde_derecho/cvalor_y1));
                canvas.drawLine((float)(ua+(x_borde_izquierdo*auxproporcional)), (float)(u-(y_borde_izquierdo*auxproporcional)), (float)(ua+(x_borde_derecho*auxproporcional)), (float)(u-(y_borde_derecho*auxproporcional)), pe);
            }else{
                // The vertical case divides by cvalor_x1, which is nonzero whenever cvalor_y1 is
                // zero, because resolver_sistema rejects an equation with both coefficients zero
                // before method 5 runs.
                canvas.drawLine((float)(ua+(cvalor_igual1/cvalor_x1*auxproporcional)), 0, (float)(ua+(cvalor_igual1/cvalor_x1*auxproporcional)), altodelienzo, pe);
            }


            //segunda recta

            pe.setStrokeWidth(7);
            pe.setColor(Color.parseColor(color3));//el color es verde pasto

            // The second line uses the same edge formula with the second equation's coefficients.
            if(cvalor_y2!=0){
                double y_borde_izquierdo= ((cvalor_igual2/cvalor_y2)-(cvalor_x2*x_borde_izquierdo/cvalor_y2));
                double y_borde_derecho= ((cvalor_igual2/cvalor_y2)-(cvalor_x2*x_borde_derecho/cvalor_y2));
                canvas.drawLine((float)(ua+(x_borde_izquierdo*auxproporcional)), (float)(u-(y_borde_izquierdo*auxproporcional)), (float)(ua+(x_borde_derecho*auxproporcional)), (float)(u-(y_borde_derecho*auxproporcional)), pe);

            }else{
                canvas.drawLine((float)(ua+(cvalor_igual2/cvalor_x2*auxproporcional)), 0, (float)(ua+(cvalor_igual2/cvalor_x2*auxproporcional)), altodelienzo, pe);
            }



            //punto x final, y final
            pe.setColor(Color.parseColor(color1));//El punto será rojo
            pe.setStrokeWidth(30);
            // Same mapping as the lines: column ua + x*scale, row u - y*scale. A zero determinant
            // leaves no crossing, so the point, its lines to the axes and its label are skipped.
            boolean hay_cruce = cvalor_x1 * cvalor_y2 - cvalor_x2 * cvalor_y1 != 0;
            if (hay_cruce) canvas.drawPoint((float)(ua+(xf*auxproporcional)), (float)(u-(yf*auxproporcional)), pe);

            //líneas del punto a cada eje

            pe.setStrokeWidth(5);
            // Two guide lines run from the point straight down or up to the x axis and across to
            // the y axis.
            if (hay_cruce) canvas.drawLine((float)(ua+(xf*auxproporcional)), (float)(u-(yf*auxproporcional)),(float)(ua+(xf*auxproporcional)),u, pe);
            if (hay_cruce) canvas.drawLine((float)(ua+(xf*auxproporcional)), (float)(u-(yf*auxproporcional)),ua,(float)(u-(yf*auxproporcional)), pe);
            pe.setTextSize(this.getResources().getDimension(R.dimen.smallsize));
            pe.setStrokeWidth(2);
            pe.setColor(Color.BLACK);
            float siz= this.getResources().getDimension(R.dimen.normalsize);

            // The label prints xf and yf as raw doubles, such as C (1.0 , 0.0), offset from the
            // point by one normalsize in each direction.
            if (hay_cruce) canvas.drawText("C ("+String.valueOf(xf)+" , "+String.valueOf(yf)+")", (float)(ua+(xf*auxproporcional)+siz), (float)(u-(yf*auxproporcional)-siz), pe);
            pe.setTextSize(this.getResources().getDimension(R.dimen.normalsize));

            // The axis labels sit near the left end of the x axis and the top of the y axis,
            // positioned in grid units.
            canvas.drawText(this.getResources().getString(R.string.ejeX), (float)(0.2*auxproporcional), (float)(u-(auxproporcional*0.3)), pe);
            canvas.drawText(this.getResources().getString(R.string.ejeY), (float)(ua+(0.2*auxproporcional)), (float)(siz+(0.2*auxproporcional)), pe);



        }
    }
}

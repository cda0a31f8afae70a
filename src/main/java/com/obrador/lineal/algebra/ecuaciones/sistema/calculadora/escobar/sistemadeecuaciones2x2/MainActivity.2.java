package com.obrador.lineal.algebra.ecuaciones.sistema.calculadora.escobar.sistemadeecuaciones2x2;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import io.github.kexanie.library.MathView;

public class MainActivity extends AppCompatActivity {

    MathView x1;MathView igual1;MathView x2;MathView y1;MathView igual2;MathView y2;
    String token_teclado,quien_pide;
    LinearLayout tablero_datos, retroceder;
    ScrollView tablero_resuelto;
    Boolean menu_pral,trabajar_x;
    RelativeLayout hoja_grafica;
    String[] casillasx1,casillasigual1,casillasx2,casillasy1,casillasigual2,casillasy2;
    public int cualdialogofue;


    public AlertDialog dialogoProgramador() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        final CharSequence[] items = {getResources().getString(R.string.calificanos),getResources().getString(R.string.vermasapp),getResources().getString(R.string.contactaprogramador),getResources().getString(R.string.politicaprivacidad),getResources().getString(R.string.ayudantedetareas)};

        cualdialogofue = 0;

        // Set the dialog title
        builder.setTitle(getResources().getString(R.string.tuopinion))

                // Specify the list array, the item selected by default,
                // and the listener through which to receive callbacks when items are selected
                .setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Items are handled by index: 0 rate, 1 more apps, 2 contact, 3 privacy
                        // policy, 4 the helper app. Reordering items breaks this mapping.
                        cualdialogofue = which;
                        if(cualdialogofue==3){
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("https://apps.example/apps/sistema-de-ecuaciones-2x2/politica-de-privacidad-english/"));
                            startActivity(intent);
                        }
                        if (cualdialogofue==0){
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("market://details?id=com.example.sistemadeecuaciones2x2"));
                            startActivity(intent);
                        }

                        if (cualdialogofue==4){
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("market://details?id=com.example.ayudantedetareas"));
                            startActivity(intent);
                        }

                        if (cualdialogofue==1){
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("market://search?q=pub:Sample Developer"));
                            startActivity(intent);
                        }

                        if (cualdialogofue==2){

                            String to = "contact@developer.example";

                            Intent email = new Intent(Intent.ACTION_SEND);
                            email.putExtra(Intent.EXTRA_EMAIL, new String[]{ to});

                            // This type limits the chooser to apps that handle email. With none
                            // installed, the toast below is shown instead.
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
                        // Item 0 selects x and item 1 selects y. Solving starts on the tap itself;
                        // there is no confirm button.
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
        // Runs on every resume, including the return from the keyboard activity, which is how
        // edited boxes come back.
        recibir_teclado();

    }

    /**
     * Each box keeps its own key in the same preferences file the keyboard uses, so its content
     * survives restarts.
     */
    public void guardarcasillas_preferences(String[] value, String llave) {
        SharedPreferences prefs =
                getSharedPreferences("kimimaro89", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(llave, construir_paquete(value));
        editor.apply();
    }

    public double redondearDecimales(double valorInicial, int numeroDecimales) {
        double parteEntera, resultado;
        // Rounding works on the absolute value so halves go away from zero on both sides. Example:
        // -2.34567 with 2 decimals gives fraction 34.567, rounded 35, result -2.35.
        int signo = valorInicial < 0 ? -1 : 1;
        resultado = Math.abs(valorInicial);
        parteEntera = Math.floor(resultado);
        resultado=(resultado-parteEntera)*Math.pow(10, numeroDecimales);
        resultado=Math.round(resultado);
        resultado=((resultado/Math.pow(10, numeroDecimales))+parteEntera)*signo;
        return resultado;
    }

    public void recibir_teclado()
    {

        // Restore preferences

        SharedPreferences settings = getSharedPreferences("kimimaro89", Context.MODE_PRIVATE);
        // Before the keyboard screen has ever returned, the fallback token is used; trimmed it can
        // never equal a freshly generated token_teclado.
        String token_ultimo = settings.getString("token_solicitado", "123456789");

        // A match requires the stored token to be token_teclado plus two trailing characters.
        // abrir_teclado stores the bare token, so an untouched value fails here and no box is
        // overwritten.
        String token_regreso = borrar_ultimo_caracter(borrar_ultimo_caracter(token_ultimo));

        // token_teclado is null until abrir_teclado runs, so equals is false on a first resume and
        // quien_pide is never read.
        if (token_regreso.equals(token_teclado))
        {

            if(quien_pide.equals("x1")){
                // The fallback splits into 10 fields: "0", five empty boxes, then "1","1","1","1"
                // (form 1, both signs positive). String.split drops trailing empty strings, so
                // field 9 must stay non-empty or indexing [9] fails.
                casillasx1 = settings.getString("casillas_teclado","0casillacasillacasillacasillacasillacasilla1casilla1casilla1casilla1").split("casilla");
                // MathView renders the text between $$ as display math.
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
// Runs after any accepted return from the keyboard, even when quien_pide names none of the six
// boxes.
preview_sistema_2x2();
        }

    }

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
       // After any message the screen returns to data entry, so back then closes the activity.
       menu_pral = true;
       tablero_datos.setVisibility(LinearLayout.VISIBLE);
       tablero_resuelto.setVisibility(ScrollView.GONE);
       retroceder.setVisibility(LinearLayout.GONE);
    }

    /**
     * True only when every entry is 1; an empty array also gives true.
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
     * Least common multiple by trial division. Example: 4 and 6 give [2,3] → ×2, [1,3] → ×2, then
     * factor 3 gives [1,1] → ×3, result 12. Both arguments must be positive: with 0 or a negative
     * the array never reaches all ones and the loop does not end.
     */
    public double calcular_mcm(int a, int b) {
        int[] numeros = {a,b};
        Boolean division=false;
        int factor=2;
        int resultado = 1;

        // Factor both numbers by trial division, multiplying in each factor that divides either of them
        while(!estado_descompuestos(numeros)){
        division=false;

                for (int i = 0; i < numeros.length; i++) {
                    if ((numeros[i]) % factor == 0) {
                        division = true;
                        numeros[i] = numeros[i]/factor;           }
                }
            if (division) {resultado=resultado*factor;}
                    // The factor only advances when it divides neither number, so repeated prime
                    // factors are taken as many times as needed.
                    if(!division) {
                        factor++;
                    }

        }
        return resultado;
    }

    public String construir_ecua(String[] array_completo){
        String resultado="";
        // Field layout: 0 to 5 are the boxes, 6 is the form, 7 is the sign of the whole term and 8
        // is the sign inside the root (form 4 only). Example: form 2, co1 "3", co2 "5", sign -1
        // gives "-3\sqrt{5}".
        int forma = Integer.parseInt(array_completo[6]);
        String co1=array_completo[0], co2=array_completo[1], co3=array_completo[2],co4=array_completo[3],co5=array_completo[4],co6=array_completo[5];
        int signo1 = Integer.parseInt(array_completo[7]);
        int signo2 = Integer.parseInt(array_completo[8]);
        // Field 9 must hold an integer or this throws NumberFormatException; its value is
        // discarded.
        Integer.parseInt(array_completo[9]);
        String cajita="";
        if(signo1<0){
            cajita="-";
        }
        switch (forma){
            // An empty box in form 1 renders as "0", so MathView never gets an empty formula.
            case 1:resultado = cajita + (co1.equals("") ? "0" : co1);
                break;
            case 2:resultado = cajita + co1+"\\sqrt{"+co2+"}";
                break;
            case 3:resultado = cajita + co1+"\\sqrt{"+"\\frac{"+co2+"}{"+co3+"}}";
                break;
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

    public String borrar_ultimo_caracter(String cadena){
        String regreso="";
        if(cadena.length()==1){
            regreso= "";
        }else {
            regreso = cadena.substring(0, cadena.length() - 1);
        }
        return regreso;
    }

    public void abrir_teclado()
    {

        // The token is in 1..999999; it lets recibir_teclado tell a reply to this request from
        // stale data.
        int intAletorio = (int) (Math.random()*999999+1);
        token_teclado = String.valueOf(intAletorio);
        SharedPreferences prefs =
                getSharedPreferences("kimimaro89", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("token_solicitado", token_teclado);
        editor.putString("tipo_dato_teclado_1569874", "real");
        // quien_pide must be set and non-null before this call. If it matches no box,
        // casillas_teclado keeps whatever was stored before.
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

        // apply updates the in-memory preferences at once, so the keyboard activity started next
        // reads these values.
        editor.apply();

        startActivity(new Intent(this, teclado_numerico.class));
    }

    /**
     * Inverse of split("casilla"): the array needs at least 10 elements. No box may contain
     * "casilla", or the package splits into the wrong fields.
     */
    public String construir_paquete(String[] paquete){
        String resultado ="";
        resultado =paquete[0]+ "casilla" + paquete[1]+ "casilla" + paquete[2]+ "casilla" + paquete[3]+ "casilla" + paquete[4]+ "casilla" + paquete[5]
                + "casilla" + paquete[6]+ "casilla" + paquete[7]+ "casilla" + paquete[8]+ "casilla" + paquete[9];

        return resultado;
    }

    public String tildes_y_espacios(String palabra){
        // Spaces must be replaced first. Every later replacement inserts padding spaces, and those
        // would otherwise turn into \space as well.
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
        // menu_pral is unboxed here and must be non-null. When false, back leaves the solution
        // view for data entry instead of closing the activity.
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

    public double valor_ecua(String[] array_completo){
        double resultado;

        String co1=array_completo[0], co2=array_completo[1], co3=array_completo[2],co4=array_completo[3],co5=array_completo[4],co6=array_completo[5];
        int signo = Integer.parseInt(array_completo[7]);
        double valor_co1,valor_co2,valor_co3,valor_co4,valor_co5,valor_co6;
                valor_co1= co1.equals("") ? (double) 1 : (double) Double.parseDouble(co1);
                valor_co2= co2.equals("") ? (double) 1 : (double) Double.parseDouble(co2);
                valor_co3= co3.equals("") ? (double) 1 : (double) Double.parseDouble(co3);
                valor_co4= co4.equals("") ? (double) 1 : (double) Double.parseDouble(co4);
                valor_co5= co5.equals("") ? (double) 1 : (double) Double.parseDouble(co5);
                valor_co6= co6.equals("") ? (double) 1 : (double) Double.parseDouble(co6);
        // Empty boxes count as 1, so one formula covers every shape
        resultado = signo * valor_co1 * Math.sqrt(valor_co2/valor_co3) / (valor_co4 * Math.sqrt(valor_co5/valor_co6));
        // Rounded to 4 decimals before it is used anywhere else.
        resultado = redondearDecimales(resultado, 4);
        return resultado;
    }

    public void graficar()
    {
        // The layout is emptied first, so only the latest drawing is ever shown.
        Lienzo canvas = new Lienzo(this);
        hoja_grafica.removeAllViews();
        hoja_grafica.addView(canvas);
    }
}

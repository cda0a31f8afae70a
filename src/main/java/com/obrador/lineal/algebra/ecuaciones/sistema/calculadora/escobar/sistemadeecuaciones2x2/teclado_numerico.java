/*
 * Implements a keypad screen for entering one value that may carry an overall sign, a square root
 * and fractions. The value is kept as six digit strings, three signs and a stage number, all
 * loaded from SharedPreferences at start. onCreate binds the keys, reads the stored state, then
 * draws it. Each key except OK goes through botones_acciones, which edits the slot for the current
 * stage or moves to another stage and then redraws through construir_ecua. OK runs listo, which
 * tidies and checks the value and hands it to encriptar. encriptar writes the value back to the
 * same preferences and closes the screen.
 */
package com.obrador.lineal.algebra.ecuaciones.sistema.calculadora.escobar.sistemadeecuaciones2x2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import io.github.kexanie.library.MathView;

/**
 * Every method reads and changes the same fields in place, and nothing is passed between them.
 * Every botones_acciones branch that changes the value ends with construir_ecua, so after each key
 * press the display matches the fields.
 */
public class teclado_numerico extends AppCompatActivity {
    /**
     * Holds the ten pieces split from the stored string. Indexes 0 to 5 are the texts of num1 to
     * num6, index 6 is the stage and indexes 7 to 9 are the three signs. encriptar writes them in
     * the same order.
     */
    String[] casillas;
    /**
     * tipo_dato decides which keys work. "real" and "complejo" allow root, division and decimal
     * point, "entero" allows digits and sign, and "entero_positivo" allows digits only.
     * tokenteclado is read on load and written back with "ok" appended when the value is saved.
     */
    String tipo_dato,tokenteclado;
    /**
     * These are the texts of the six slots. An empty string means that part of the expression has
     * not been entered, and the code tests emptiness, not the parsed value, to decide which parts
     * of the expression exist.
     */
    String num1,num2,num3,num4,num5,num6;
    /**
     * signo1 is the sign of the whole value, signo2 the sign of the radicand in the numerator and
     * signo3 the sign of the radicand in the denominator. Each holds 1 or -1, and the two radicand
     * signs can be toggled only when tipo_dato is "complejo".
     */
    int signo1,signo2,signo3;
    /**
     * etapa is the shape being edited. 1 is a plain number a, 2 is a√b, 3 is a√(b/c), 4 puts any
     * of these over d, 5 is that numerator over d√e, and 6 is that numerator over d√(e/f), where a
     * to f are num1 to num6. puntero is copied from etapa on load and set to 1 on reset.
     */
    int etapa,puntero=1;
    /**
     * This is the MathView that renders the TeX string built by construir_ecua.
     */
    MathView display;
    String valor_ecua;
    /**
     * Set true on load for stages 2, 3, 5 and 6, which contain a root. Cleared by reset and when
     * delete leaves stage 2.
     */
    boolean raiz_activa=false;
    ImageButton braiz,bsigno,bborrar,bsignoraiz1,bsignoraiz2;
    Button bdivision,bcoma,breset,bok;
    Button b0,b1,b2,b3,b4,b5,b6,b7,b8,b9;

    /**
     * The call order matters. consultar_tipo_dato changes button backgrounds and construir_ecua
     * writes to display, so cargar_views must bind those views first. construir_ecua also needs
     * the slots, signs and stage that consultar_tipo_dato loads.
     */
    @Override protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teclado_numerico);
        cargar_views();
        consultar_tipo_dato();
        construir_ecua();
    }

    /**
     * Loads the keypad state saved under "casillas_teclado", the value type and the token. It then
     * greys out the keys the type does not allow.
     */
    public void consultar_tipo_dato(){
        /////////////////////// LECTURA SHARED PREFERENCES////////////////////////////////////////////////////
        SharedPreferences prefs=getSharedPreferences("kimimaro89", Context.MODE_PRIVATE);
        tipo_dato=prefs.getString("tipo_dato_teclado_1569874","real");
        // With nothing stored, the default splits into "0", five empty slots, stage 1 and signs 1,
        // 1 and 1. The keypad then opens at stage 1 showing 0.
        casillas=prefs.getString("casillas_teclado","0casillacasillacasillacasillacasillacasilla1casilla1casilla1casilla1").split("casilla");
        tokenteclado=prefs.getString("token_solicitado","123456789");
        // Stage and signs are parsed with Integer.parseInt, so the stored string must hold
        // integers at indexes 6 to 9, or NumberFormatException is thrown.
        etapa=Integer.parseInt(casillas[6]);puntero=etapa;
        if(etapa==2 || etapa==3 || etapa==5 || etapa==6){raiz_activa=true;}
        num1=casillas[0];
        num2=casillas[1];
        num3=casillas[2];
        num4=casillas[3];
        num5=casillas[4];
        num6=casillas[5];
        signo1=Integer.parseInt(casillas[7]);
        signo2=Integer.parseInt(casillas[8]);
        signo3=Integer.parseInt(casillas[9]);
        // Only the background changes. The buttons stay clickable, and botones_acciones itself
        // refuses keys the type does not allow by showing a toast.
        if(!tipo_dato.equals("complejo")){
            bsignoraiz1.setBackgroundResource(R.drawable.fondo_tecla_inactiva);
            bsignoraiz2.setBackgroundResource(R.drawable.fondo_tecla_inactiva);
        }
        // "entero_positivo" also greys the sign key, because it accepts only digits. "entero"
        // below keeps the sign key.
        if(tipo_dato.equals("entero_positivo")){
            braiz.setBackgroundResource(R.drawable.fondo_tecla_inactiva);
            bdivision.setBackgroundResource(R.drawable.fondo_tecla_inactiva);
            bcoma.setBackgroundResource(R.drawable.fondo_tecla_inactiva);
            bsigno.setBackgroundResource(R.drawable.fondo_tecla_inactiva);
        }
        else if(tipo_dato.equals("entero")){
            braiz.setBackgroundResource(R.drawable.fondo_tecla_inactiva);
            bdivision.setBackgroundResource(R.drawable.fondo_tecla_inactiva);
            bcoma.setBackgroundResource(R.drawable.fondo_tecla_inactiva);
        }
    }

    /**
     * Rebuilds the TeX string from scratch on every call, using signo1, the stage and the slots,
     * then passes it to the display wrapped in $$\LARGE{...}$$. Example at stage 3 with signo1 -1
     * and num1 "2", num2 "3", num3 "5": the result is -2\sqrt{\frac{3}{5}}.
     */
    public void construir_ecua(){
        valor_ecua="";
        // The overall sign is placed in front of everything, so at stages 4 to 6 it sits before
        // the whole fraction.
        if(signo1<0){valor_ecua+="-";}
        switch (etapa){
            case 1:
                // Stage 1 never shows an empty number. An empty num1 is changed to "0" here, and
                // this changes the field itself, not only the display, so delete and reset both
                // end with num1 holding "0".
                if(num1.equals("")){num1="0";}
                valor_ecua+=num1;
                display.setText("$$\\LARGE{"+valor_ecua+"}$$");
                break;
            case 2:
                // num1 can be empty here, because the root key clears a coefficient of 0 or 1. In
                // that case the string starts directly with \sqrt{.
                valor_ecua+=num1+"\\sqrt{";
                if(signo2<0 && tipo_dato.equals("complejo")){valor_ecua+="-";}
                valor_ecua+=num2+"}";
                display.setText("$$\\LARGE{"+valor_ecua+"}$$");
                break;
            case 3:
                valor_ecua+=num1+"\\sqrt{";
                if(signo2<0 && tipo_dato.equals("complejo")){valor_ecua+="-";}
                valor_ecua+="\\frac{"+num2+"}{"+num3+"}}";
                display.setText("$$\\LARGE{"+valor_ecua+"}$$");
                break;
            case 4:
                valor_ecua+="\\frac{"+num1;
                // In the fraction stages the numerator keeps whatever root was built before the
                // division key. That is a root of a fraction when num3 is set, a plain root when
                // only num2 is set, or no root at all when both are empty.
                if(!num3.equals("")){
                    valor_ecua+="\\sqrt{";
                    if(signo2<0){valor_ecua+="-";}
                    valor_ecua+="\\frac{"+num2+"}{"+num3+"}}";
                }
                else if(!num2.equals("")){
                    valor_ecua+="\\sqrt{";
                    if(signo2<0 && tipo_dato.equals("complejo")){valor_ecua+="-";}
                    valor_ecua+=num2+"}";
                }
                // num4 is still empty right after the division key, so the string has an empty
                // denominator, for example \frac{3}{}, until a digit is typed.
                valor_ecua+="}{"+num4+"}";
                display.setText("$$\\LARGE{"+valor_ecua+"}$$");
                break;
            case 5:
                valor_ecua+="\\frac{"+num1;
                if(!num3.equals("")){
                    valor_ecua+="\\sqrt{";
                    if(signo2<0 && tipo_dato.equals("complejo")){valor_ecua+="-";}
                    valor_ecua+="\\frac{"+num2+"}{"+num3+"}}";
                }
                else if(!num2.equals("")){
                    valor_ecua+="\\sqrt{";
                    if(signo2<0 && tipo_dato.equals("complejo")){valor_ecua+="-";}
                    valor_ecua+=num2+"}";
                }
                // Stage 5 puts a root holding num5 into the denominator, with its own sign signo3
                // shown only in complex mode.
                valor_ecua+="}{"+num4+"\\sqrt{";
                if(signo3<0 && tipo_dato.equals("complejo")){valor_ecua+="-";}
                valor_ecua+=num5+"}}";
                display.setText("$$\\LARGE{"+valor_ecua+"}$$");
                break;
            case 6:
                valor_ecua+="\\frac{"+num1;
                if(!num3.equals("")){
                    valor_ecua+="\\sqrt{";
                    if(signo2<0 && tipo_dato.equals("complejo")){valor_ecua+="-";}
                    valor_ecua+="\\frac{"+num2+"}{"+num3+"}}";
                }
                else if(!num2.equals("")){
                    valor_ecua+="\\sqrt{";
                    if(signo2<0 && tipo_dato.equals("complejo")){valor_ecua+="-";}
                    valor_ecua+=num2+"}";
                }
                valor_ecua+="}{"+num4+"\\sqrt{";
                if(signo3<0 && tipo_dato.equals("complejo")){valor_ecua+="-";}
                // At stage 6 the denominator root holds the fraction num5 over num6. The three
                // closing braces end that fraction, then the root, then the outer fraction.
                valor_ecua+="\\frac{"+num5+"}{"+num6+"}}}";
                display.setText("$$\\LARGE{"+valor_ecua+"}$$");
                break;
            // Any stage value outside 1 to 6, such as one read from storage, shows only the sign
            // and num1.
            default:
                valor_ecua+=num1;
                display.setText("$$\\LARGE{"+valor_ecua+"}$$");
                break;
        }
    }

    /**
     * Handles every key except OK. c names the key, and num carries the digit for "numero"; the
     * other keys pass 0, which is ignored. Each branch changes only the slot of the current stage,
     * or moves the stage, and then redraws. A radicand sign key pressed outside complex mode, or
     * with its radicand empty, fails its guard and reaches the final toast.
     */
    public void botones_acciones(String c,int num){
        if(c.equals("raiz")){
            if(tipo_dato.equals("real") || tipo_dato.equals("complejo")){
                // The root key opens a root only from stage 1 (moving to 2) or stage 4 (moving to
                // 5). At any other stage it changes nothing but still redraws.
                switch (etapa) {
                    case 1:
                        etapa = 2;
                        // A coefficient of 0 or 1 is cleared so the root shows on its own. For
                        // example, 1 followed by the root key leaves num1 empty and displays
                        // \sqrt{}.
                        if(num1.equals("0") || num1.equals("1")){num1="";}
                        break;
                    case 4:
                        etapa=5;
                        // Likewise a denominator coefficient of 0 is cleared.
                        if(num4.equals("0")){num4="";}
                        break;
                }
                construir_ecua();
            }
            else{
                Toast.makeText(getApplicationContext(),getResources().getString(R.string.mensajeteclanovalida),Toast.LENGTH_SHORT).show();
            }
        }
        else if(c.equals("signo")){
            if(!tipo_dato.equals("entero_positivo")){
                // Toggles between 1 and -1. Any stored value below 1 counts as negative and
                // becomes 1.
                if(signo1<1){signo1=1;}
                else{signo1=-1;}
                construir_ecua();
            }
            else{Toast.makeText(getApplicationContext(),getResources().getString(R.string.mensajeteclanovalida),Toast.LENGTH_SHORT).show();}
        }
        else if(c.equals("coma")){
            if(tipo_dato.equals("real") || tipo_dato.equals("complejo")){
                // The decimal point goes into the slot of the current stage, at most once per
                // slot. An empty slot becomes "0." so its text still parses as a number when OK is
                // pressed.
                switch (etapa){
                    case 1:
                        if(!num1.contains(".")){
                            if(num1.equals("")){num1="0.";}
                            else{num1+=".";}
                        }
                        break;
                    case 2:
                        if(!num2.contains(".")){
                            if(num2.equals("")){num2="0.";}
                            else{num2+=".";}
                        }
                        break;
                    case 3:
                        if(!num3.contains(".")){
                            if(num3.equals("")){num3="0.";}
                            else{num3+=".";}
                        }
                        break;
                    case 4:
                        if(!num4.contains(".")){
                            if(num4.equals("")){num4="0.";}
                            else{num4+=".";}
                        }
                        break;
                    case 5:
                        if(!num5.contains(".")){
                            if(num5.equals("")){num5="0.";}
                            else{num5+=".";}
                        }
                        break;
                    case 6:
                        if(!num6.contains(".")){
                            if(num6.equals("")){num6="0.";}
                            else{num6+=".";}
                        }
                        break;
                }
                construir_ecua();
            }
            else{Toast.makeText(getApplicationContext(),getResources().getString(R.string.mensajeteclanovalida),Toast.LENGTH_SHORT).show();}
        }
        else if(c.equals("dividir")){
            if(tipo_dato.equals("real") || tipo_dato.equals("complejo")){
                // Division moves into the fraction forms: stage 1 to 4 with num1 as numerator, 2
                // to 3 to put a fraction under the root, 3 to 4, and 5 to 6. Stages 4 and 6 stay
                // where they are.
                switch (etapa) {
                    case 1:
                        // An empty or zero numerator becomes 1, so pressing division first gives 1
                        // over a denominator still to be typed.
                        if(num1.equals("") || num1.equals("0")){num1="1";}
                        etapa = 4;
                        break;
                    case 2:
                        etapa = 3;
                        // An empty radicand becomes 1 so the new fraction under the root has a
                        // numerator. For example, 2, root, division displays 2\sqrt{\frac{1}{}},
                        // and the next digits go into num3.
                        if(num2.equals("")){num2="1";}
                        break;
                    case 3:
                        etapa = 4;
                        break;
                    case 4:
                        etapa = 4;
                        break;
                    case 5:
                        etapa = 6;
                        // Likewise an empty denominator radicand becomes 1 before the stage moves
                        // to 6, so num6 becomes the denominator of the lower fraction.
                        if(num5.equals("")){num5="1";}
                        break;
                    case 6:
                        etapa = 6;
                        break;
                }
                construir_ecua();
            }
            else{Toast.makeText(getApplicationContext(),getResources().getString(R.string.mensajeteclanovalida),Toast.LENGTH_SHORT).show();}
        }
        else if(c.equals("numero")){
            // Digits go only into the slot of the current stage. Other slots are reached by moving
            // the stage with root, division or delete.
            switch (etapa) {
                case 1:
                    // The length test runs before appending, so a slot holds at most 9 characters,
                    // counting a decimal point. Any key press beyond that only shows a toast.
                    if(num1.length()<9){
                        // A lone "0" is replaced rather than extended, so 0 then 5 gives "5" and
                        // not "05". "0." does not match, so it extends to "0.5".
                        if(num1.equals("0")){num1=String.valueOf(num);}
                        else{num1+=String.valueOf(num);}
                    }
                    else{Toast.makeText(getApplicationContext(),getResources().getString(R.string.numeromuylargo),Toast.LENGTH_SHORT).show();}
                    break;
                case 2:
                    if(num2.length()<9){
                        if(num2.equals("0")){num2=String.valueOf(num);}
                        else{num2+=String.valueOf(num);}
                    }
                    else{Toast.makeText(getApplicationContext(),getResources().getString(R.string.numeromuylargo),Toast.LENGTH_SHORT).show();}
                    break;
                case 3:
                    if(num3.length()<9){
                        if(num3.equals("0")){num3=String.valueOf(num);}
                        else{num3+=String.valueOf(num);}
                    }
                    else{Toast.makeText(getApplicationContext(),getResources().getString(R.string.numeromuylargo),Toast.LENGTH_SHORT).show();}
                    break;
                case 4:
                    if(num4.length()<9){
                        if(num4.equals("0")){num4=String.valueOf(num);}
                        else{num4+=String.valueOf(num);}
                    }
                    else{Toast.makeText(getApplicationContext(),getResources().getString(R.string.numeromuylargo),Toast.LENGTH_SHORT).show();}
                    break;
                case 5:
                    if(num5.length()<9){
                        if(num5.equals("0")){num5=String.valueOf(num);}
                        else{num5+=String.valueOf(num);}
                    }
                    else{Toast.makeText(getApplicationContext(),getResources().getString(R.string.numeromuylargo),Toast.LENGTH_SHORT).show();}
                    break;
                case 6:
                    if(num6.length()<9){
                        if(num6.equals("0")){num6=String.valueOf(num);}
                        else{num6+=String.valueOf(num);}
                    }
                    else{Toast.makeText(getApplicationContext(),getResources().getString(R.string.numeromuylargo),Toast.LENGTH_SHORT).show();}
                    break;
            }
            construir_ecua();
        }
        else if(c.equals("reset")){
            // Reset returns to an empty stage 1 with all signs positive and no root. The
            // construir_ecua call then turns the empty num1 into "0".
            etapa=1;puntero=1;num1="";num2="";num3="";num4="";num5="";num6="";signo1=1;signo2=1;signo3=1;raiz_activa=false;
            construir_ecua();
        }
        else if(c.equals("borrar")){
            // Delete removes the last character of the current slot. When that slot is already
            // empty, it moves back to the nearest earlier stage whose slot is filled.
            switch (etapa){
                case 1:
                    // At stage 1 a number that is empty or just "0" cannot shrink further, so
                    // delete resets the sign to positive instead. Deleting the last digit of "5"
                    // leaves "", which the redraw shows and stores as "0".
                    if(!num1.equals("") && !num1.equals("0")){num1=borrar_ultimo_caracter(num1);}
                    else{signo1=1;}
                    break;
                case 2:
                    if(!num2.equals("")){num2=borrar_ultimo_caracter(num2);}
                    else{
                        // Leaving the root also resets the radicand sign, so a later root starts
                        // positive.
                        etapa=1;
                        signo2=1;
                        raiz_activa=false;
                    }
                    break;
                case 3:
                    if(!num3.equals("")){num3=borrar_ultimo_caracter(num3);}
                    else{etapa=2;}
                    break;
                case 4:
                    if(!num4.equals("")){num4=borrar_ultimo_caracter(num4);}
                    else{
                        // The earlier stage is chosen by which slot is filled. For example, after
                        // 3 then division, num2 and num3 are empty, so an empty num4 goes straight
                        // back to stage 1.
                        if(!num3.equals("")){etapa=3;}
                        else{
                            if(!num2.equals("")){etapa=2;}
                            else{etapa=1;}
                        }
                    }
                    break;
                case 5:
                    if(!num5.equals("")){num5=borrar_ultimo_caracter(num5);}
                    else{
                        // signo3 is reset once the denominator root is abandoned, before the stage
                        // is chosen the same way as from stage 4.
                        signo3=1;
                        if(!num4.equals("")){etapa=4;}
                        else{
                            if(!num3.equals("")){etapa=3;}
                            else{
                                if(!num2.equals("")){etapa=2;}
                                else{etapa=1;}
                            }
                        }
                    }
                    break;
                case 6:
                    // From stage 6 an empty num6 returns to stage 5 whenever num5 is set, keeping
                    // signo3, because the denominator root is still there.
                    if(!num6.equals("")){num6=borrar_ultimo_caracter(num6);}
                    else{
                        if(!num5.equals("")){etapa=5;}
                        else{
                            if(!num4.equals("")){etapa=4;}
                            else{
                                if(!num3.equals("")){etapa=3;}
                                else{
                                    if(!num2.equals("")){etapa=2;}
                                    else{etapa=1;}
                                }
                            }
                        }
                    }
                    break;
            }
            construir_ecua();
        }
        else if(c.equals("signoraiznum") && tipo_dato.equals("complejo") && !num2.equals("")){
            // Flips the numerator radicand sign. The condition above requires complex mode and a
            // radicand already typed, otherwise the key reaches the final else and shows a toast.
            if(signo2<0){signo2=1;}
            else{signo2=-1;}
            construir_ecua();
        }
        else if(c.equals("signoraizden") && tipo_dato.equals("complejo") && !num5.equals("")){
            // Same for the denominator radicand, which requires num5 to be set.
            if(signo3<0){signo3=1;}
            else{signo3=-1;}
            construir_ecua();
        }
        else{
            Toast.makeText(getApplicationContext(),getResources().getString(R.string.mensajeteclanovalida),Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns v without its last character, and "" for a one-character string. v must not be
     * empty, because substring(0, -1) would throw StringIndexOutOfBoundsException. Every caller
     * first checks for a non-empty slot or a trailing ".".
     */
    public String borrar_ultimo_caracter(String v){
        String r="";
        if(v.length()==1){r="";}
        else{
            r=v.substring(0,v.length()-1);
        }
        return r;
    }

    /**
     * Binds the display and every key. Each key calls botones_acciones with its own name, except
     * OK, which calls listo directly. Digit keys pass their own value as num, and the others pass
     * 0.
     */
    public void cargar_views(){
        display=findViewById(R.id.numero_teclado);
        bsignoraiz1=findViewById(R.id.bsignoraiz1);bsignoraiz2=findViewById(R.id.bsignoraiz2);
        b0=findViewById(R.id.b0);b1=findViewById(R.id.b1);b2=findViewById(R.id.b2);b3=findViewById(R.id.b3);b4=findViewById(R.id.b4);
        b5=findViewById(R.id.b5);b6=findViewById(R.id.b6);b7=findViewById(R.id.b7);b8=findViewById(R.id.b8);b9=findViewById(R.id.b9);
        braiz=findViewById(R.id.braiz);bsigno=findViewById(R.id.bsigno);bborrar=findViewById(R.id.bborrar);breset=findViewById(R.id.breset);
        bok=findViewById(R.id.bok);
        bdivision=findViewById(R.id.bdivision);
        bcoma=findViewById(R.id.bcoma);

        b0.setOnClickListener(view-> botones_acciones("numero",0));
        b1.setOnClickListener(view-> botones_acciones("numero",1));
        b2.setOnClickListener(view-> botones_acciones("numero",2));
        b3.setOnClickListener(view-> botones_acciones("numero",3));
        b4.setOnClickListener(view-> botones_acciones("numero",4));
        b5.setOnClickListener(view-> botones_acciones("numero",5));
        b6.setOnClickListener(view-> botones_acciones("numero",6));
        b7.setOnClickListener(view-> botones_acciones("numero",7));
        b8.setOnClickListener(view-> botones_acciones("numero",8));
        b9.setOnClickListener(view-> botones_acciones("numero",9));bcoma.setOnClickListener(view-> botones_acciones("coma",0));
        braiz.setOnClickListener(view-> botones_acciones("raiz",0));
        bok.setOnClickListener(view-> listo());
        bdivision.setOnClickListener(view-> botones_acciones("dividir",0));
        bsigno.setOnClickListener(view-> botones_acciones("signo",0));
        breset.setOnClickListener(view-> botones_acciones("reset",0));
        bborrar.setOnClickListener(view-> botones_acciones("borrar",0));
        bsignoraiz1.setOnClickListener(view-> botones_acciones("signoraiznum",0));
        bsignoraiz2.setOnClickListener(view-> botones_acciones("signoraizden",0));
    }

    /**
     * Joins the ten values with "casilla" in the order consultar_tipo_dato reads them: six slots,
     * stage, then three signs. For example encriptar("2","3","","","","",-1,1,1,2) stores
     * "2casilla3casillacasillacasillacasillacasilla2casilla-1casilla1casilla1". Because stage and
     * signs always come last, split never drops a trailing empty slot when the string is read
     * back.
     */
    public void encriptar(String n1,String n2,String n3,String n4,String n5,String n6,int s1,int s2,int s3,int et){
        String envio_casilla=n1+"casilla"+n2+"casilla"+n3+"casilla"+n4+"casilla"+n5+"casilla"+n6+"casilla"+et+"casilla"+s1+"casilla"+s2+
                "casilla"+s3;
        SharedPreferences prefs=getSharedPreferences("kimimaro89", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=prefs.edit();
        editor.putString("casillas_teclado",envio_casilla);
        // The token is written back with "ok" appended, so whatever reads "token_solicitado" sees
        // a value that differs from the one this screen loaded.
        editor.putString("token_solicitado",tokenteclado+"ok");
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so the new values can be read in this process as soon as it returns.
        editor.apply();
        // finish() closes the keypad right after saving, so each successful OK ends the screen.
        finish();
    }

    /**
     * Runs on OK. It drops trailing decimal points, checks the value for the current stage and
     * saves it through encriptar. A zero in any denominator part that is present shows a toast,
     * saves nothing and keeps the keypad open. A zero coefficient or radicand saves the whole
     * value as plain 0 at stage 1. An empty slot for the current stage steps back one stage,
     * redraws and calls listo again.
     */
    public void listo(){
        float v1;
        // split("") returns one string per character, so the last element is the final character.
        // An empty slot gives a single "", which never equals ".", so empty slots are left alone.
        String[] cadena1=num1.split(""),cadena2=num2.split(""),cadena3=num3.split(""),cadena4=num4.split(""),cadena5=num5.split(""),cadena6=num6.split("");
        // A trailing decimal point is dropped, so "3." is saved as "3" and a slot holding just
        // "0." becomes "0".
        if(cadena1[cadena1.length-1].equals(".")){num1=borrar_ultimo_caracter(num1);}
        if(cadena2[cadena2.length-1].equals(".")){num2=borrar_ultimo_caracter(num2);}
        if(cadena3[cadena3.length-1].equals(".")){num3=borrar_ultimo_caracter(num3);}
        if(cadena4[cadena4.length-1].equals(".")){num4=borrar_ultimo_caracter(num4);}
        if(cadena5[cadena5.length-1].equals(".")){num5=borrar_ultimo_caracter(num5);}
        if(cadena6[cadena6.length-1].equals(".")){num6=borrar_ultimo_caracter(num6);}

        // For integer types only num1 is kept, the stage saved is 1 and the other slots are saved
        // empty.
        switch (tipo_dato){
            case "entero":
                encriptar(num1,"","","","","",signo1,1,1,1);
                break;
            case "entero_positivo":
                // "entero_positivo" saves a positive sign whatever signo1 holds, including a
                // negative sign loaded from storage.
                encriptar(num1,"","","","","",1,1,1,1);
                break;
            // A complex value is checked and saved as a real one.
            case "complejo":
            case "real":
                // For real and complex values the checks follow the current stage. Each stage
                // tests denominators for zero before numerators, so a zero denominator produces
                // the toast even when the numerator is zero too.
                switch (etapa){
                    case 1:
                        // Any text whose value is 0, such as "0" or "0.00", is saved as "0" with a
                        // positive sign, so a negative zero is never stored.
                        v1=Float.parseFloat(num1);
                        if(v1==0){signo1=1;encriptar("0","","","","","",1,1,1,1);}
                        else{encriptar(num1,"","","","","",signo1,1,1,1);}
                        break;
                    case 2:
                        // Stage 2 saves a√b once b is typed. A radicand or coefficient that parses
                        // to zero makes the saved value 0.
                        if(!num2.equals("")){
                            v1=Float.parseFloat(num2);
                            if(v1==0){encriptar("0","","","","","",1,1,1,1);}
                            else{
                                // An empty num1 means the root has no written coefficient, and it
                                // is saved empty as it is.
                                if(!num1.equals("")){
                                    v1=Float.parseFloat(num1);
                                    if(v1==0){encriptar("0","","","","","",1,1,1,1);}
                                    else{encriptar(num1,num2,"","","","",signo1,1,1,2);}
                                }
                                else{
                                    encriptar(num1,num2,"","","","",signo1,1,1,2);
                                }
                            }
                        }
                        else{
                            // With no radicand the root is dropped. The value falls back to stage
                            // 1 with num1, or "0" when num1 is empty, and listo runs again to save
                            // it. For example, 2, root, OK saves 2.
                            if(num1.equals("")){num1="0";}
                            etapa=1;
                            construir_ecua();
                            listo();
                        }
                        break;
                    case 3:
                        // Stage 3 requires the inner denominator num3, and a zero there shows the
                        // indeterminate toast.
                        if(!num3.equals("")){
                            v1=Float.parseFloat(num3);
                            if(v1==0){
                                Toast.makeText(getApplicationContext(),getResources().getString(R.string.tecladoindeterminao),Toast.LENGTH_SHORT).show();
                            }
                            else{
                                // num2 is parsed without an emptiness test here. The division key
                                // that enters stage 3 fills an empty radicand with 1.
                                v1=Float.parseFloat(num2);
                                if(v1==0){encriptar("0","","","","","",1,1,1,1);}
                                else{
                                    if(!num1.equals("")){
                                        v1=Float.parseFloat(num1);
                                        if(v1==0){encriptar("0","","","","","",1,1,1,1);}
                                        else{encriptar(num1,num2,num3,"","","",signo1,1,1,3);}
                                    }
                                    else{
                                        encriptar(num1,num2,num3,"","","",signo1,1,1,3);
                                    }
                                }
                            }
                        }
                        else{
                            // An empty num3 drops the fraction under the root and retries as stage
                            // 2. For example, 2, root, 3, division, OK saves 2√3.
                            etapa=2;
                            construir_ecua();
                            listo();
                        }
                        break;
                    case 4:
                        // Stage 4 checks num4 first, then whichever numerator form is present: a
                        // root of a fraction, a plain root, or a bare num1.
                        if(!num4.equals("")){
                            v1=Float.parseFloat(num4);
                            if(v1==0){
                                Toast.makeText(getApplicationContext(),getResources().getString(R.string.tecladoindeterminao),Toast.LENGTH_SHORT).show();
                            }
                            else{
                                // When the numerator is a root of a fraction, its inner
                                // denominator num3 must not be zero either.
                                if(!num3.equals("")){
                                    v1=Float.parseFloat(num3);
                                    if(v1==0){
                                        Toast.makeText(getApplicationContext(),getResources().getString(R.string.tecladoindeterminao),Toast.LENGTH_SHORT).show();
                                    }
                                    else{
                                        v1=Float.parseFloat(num2);
                                        if(v1==0){encriptar("0","","","","","",1,1,1,1);}
                                        else{
                                            if(!num1.equals("")){
                                                v1=Float.parseFloat(num1);
                                                if(v1==0){encriptar("0","","","","","",1,1,1,1);}
                                                else{encriptar(num1,num2,num3,num4,"","",signo1,1,1,4);}
                                            }
                                            else{
                                                encriptar(num1,num2,num3,num4,"","",signo1,1,1,4);
                                            }
                                        }
                                    }
                                }
                                else{
                                    // When the numerator is a plain root, only the zero tests on
                                    // num2 and num1 remain.
                                    if(!num2.equals("")){
                                        v1=Float.parseFloat(num2);
                                        if(v1==0){encriptar("0","","","","","",1,1,1,1);}
                                        else{
                                            if(!num1.equals("")){
                                                v1=Float.parseFloat(num1);
                                                if(v1==0){encriptar("0","","","","","",1,1,1,1);}
                                                else{encriptar(num1,num2,num3,num4,"","",signo1,1,1,4);}
                                            }
                                            else{
                                                encriptar(num1,num2,num3,num4,"","",signo1,1,1,4);
                                            }
                                        }
                                    }
                                    else{
                                        // For a bare numerator, only num1 can turn the value into
                                        // 0.
                                        if(!num1.equals("")){
                                            v1=Float.parseFloat(num1);
                                            if(v1==0){encriptar("0","","","","","",1,1,1,1);}
                                            else{encriptar(num1,num2,num3,num4,"","",signo1,1,1,4);}
                                        }
                                        else{
                                            encriptar(num1,num2,num3,num4,"","",signo1,1,1,4);
                                        }
                                    }
                                }
                            }
                        }
                        else{
                            // An empty denominator steps back to stage 3, which falls back again
                            // if num3 is empty. For example, 3, division, OK passes through stages
                            // 4, 3, 2 and 1 and saves 3.
                            etapa=3;
                            construir_ecua();
                            listo();
                        }
                        break;
                    case 5:
                        // Stage 5 tests the denominator root first, num5 and then num4, and then
                        // checks the numerator as stage 4 does.
                        if(!num5.equals("")){
                            v1=Float.parseFloat(num5);
                            if(v1==0){
                                Toast.makeText(getApplicationContext(),getResources().getString(R.string.tecladoindeterminao),Toast.LENGTH_SHORT).show();
                            }
                            else{
                                // num4 can be empty when the root key was pressed right after
                                // division, or when that key cleared a 0. The denominator is then
                                // just the root of num5.
                                if(!num4.equals("")){
                                    v1=Float.parseFloat(num4);
                                    if(v1==0){
                                        Toast.makeText(getApplicationContext(),getResources().getString(R.string.tecladoindeterminao),Toast.LENGTH_SHORT).show();
                                    }
                                    else{
                                        if(!num3.equals("")){
                                            v1=Float.parseFloat(num3);
                                            if(v1==0){
                                                Toast.makeText(getApplicationContext(),getResources().getString(R.string.tecladoindeterminao),Toast.LENGTH_SHORT).show();
                                            }
                                            else{
                                                v1=Float.parseFloat(num2);
                                                if(v1==0){encriptar("0","","","","","",1,1,1,1);}
                                                else{
                                                    if(!num1.equals("")){
                                                        v1=Float.parseFloat(num1);
                                                        if(v1==0){encriptar("0","","","","","",1,1,1,1);}
                                                        else{encriptar(num1,num2,num3,num4,num5,"",signo1,1,1,5);}
                                                    }
                                                    else{
                                                        encriptar(num1,num2,num3,num4,num5,"",signo1,1,1,5);
                                                    }
                                                }
                                            }
                                        }
                                        else{
                                            if(!num2.equals("")){
                                                v1=Float.parseFloat(num2);
                                                if(v1==0){encriptar("0","","","","","",1,1,1,1);}
                                                else{
                                                    if(!num1.equals("")){
                                                        v1=Float.parseFloat(num1);
                                                        if(v1==0){encriptar("0","","","","","",1,1,1,1);}
                                                        else{encriptar(num1,num2,num3,num4,num5,"",signo1,1,1,5);}
                                                    }
                                                    else{
                                                        encriptar(num1,num2,num3,num4,num5,"",signo1,1,1,5);
                                                    }
                                                }
                                            }
                                            else{
                                                if(!num1.equals("")){
                                                    v1=Float.parseFloat(num1);
                                                    if(v1==0){encriptar("0","","","","","",1,1,1,1);}
                                                    else{encriptar(num1,num2,num3,num4,num5,"",signo1,1,1,5);}
                                                }
                                                else{
                                                    encriptar(num1,num2,num3,num4,num5,"",signo1,1,1,5);
                                                }
                                            }
                                        }
                                    }
                                }
                                else{
                                    // With no written denominator coefficient, the same numerator
                                    // checks apply.
                                    if(!num3.equals("")){
                                        v1=Float.parseFloat(num3);
                                        if(v1==0){
                                            Toast.makeText(getApplicationContext(),getResources().getString(R.string.tecladoindeterminao),Toast.LENGTH_SHORT).show();
                                        }
                                        else{
                                            v1=Float.parseFloat(num2);
                                            if(v1==0){encriptar("0","","","","","",1,1,1,1);}
                                            else{
                                                if(!num1.equals("")){
                                                    v1=Float.parseFloat(num1);
                                                    if(v1==0){encriptar("0","","","","","",1,1,1,1);}
                                                    else{encriptar(num1,num2,num3,num4,num5,"",signo1,1,1,5);}
                                                }
                                                else{
                                                    encriptar(num1,num2,num3,num4,num5,"",signo1,1,1,5);
                                                }
                                            }
                                        }
                                    }
                                    else{
                                        if(!num2.equals("")){
                                            v1=Float.parseFloat(num2);
                                            if(v1==0){encriptar("0","","","","","",1,1,1,1);}
                                            else{
                                                if(!num1.equals("")){
                                                    v1=Float.parseFloat(num1);
                                                    if(v1==0){encriptar("0","","","","","",1,1,1,1);}
                                                    else{encriptar(num1,num2,num3,num4,num5,"",signo1,1,1,5);}
                                                }
                                                else{
                                                    encriptar(num1,num2,num3,num4,num5,"",signo1,1,1,5);
                                                }
                                            }
                                        }
                                        else{
                                            if(!num1.equals("")){
                                                v1=Float.parseFloat(num1);
                                                if(v1==0){encriptar("0","","","","","",1,1,1,1);}
                                                else{encriptar(num1,num2,num3,num4,num5,"",signo1,1,1,5);}
                                            }
                                            else{
                                                encriptar(num1,num2,num3,num4,num5,"",signo1,1,1,5);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        else{
                            // Without num5 the denominator root is dropped and the value is
                            // retried as stage 4.
                            etapa=4;
                            construir_ecua();
                            listo();
                        }
                        break;
                    case 6:
                        // Stage 6 adds num6, the denominator of the fraction under the lower root,
                        // to the checks. Denominator parts are tested from the inside out (num6,
                        // num5, num4, num3), each only when it is present.
                        if(!num6.equals("")){
                            v1=Float.parseFloat(num6);
                            if(v1==0){
                                Toast.makeText(getApplicationContext(),getResources().getString(R.string.tecladoindeterminao),Toast.LENGTH_SHORT).show();
                            }
                            else{
                                if(!num5.equals("")){
                                    v1=Float.parseFloat(num5);
                                    if(v1==0){
                                        Toast.makeText(getApplicationContext(),getResources().getString(R.string.tecladoindeterminao),Toast.LENGTH_SHORT).show();
                                    }
                                    else{
                                        if(!num4.equals("")){
                                            v1=Float.parseFloat(num4);
                                            if(v1==0){
                                                Toast.makeText(getApplicationContext(),getResources().getString(R.string.tecladoindeterminao),Toast.LENGTH_SHORT).show();
                                            }
                                            else{
                                                if(!num3.equals("")){
                                                    v1=Float.parseFloat(num3);
                                                    if(v1==0){
                                                        Toast.makeText(getApplicationContext(),getResources().getString(R.string.tecladoindeterminao),Toast.LENGTH_SHORT).show();
                                                    }
                                                    else{
                                                        v1=Float.parseFloat(num2);
                                                        if(v1==0){encriptar("0","","","","","",1,1,1,1);}
                                                        else{
                                                            if(!num1.equals("")){
                                                                v1=Float.parseFloat(num1);
                                                                if(v1==0){encriptar("0","","","","","",1,1,1,1);}
                                                                else{encriptar(num1,num2,num3,num4,num5,num6,signo1,1,1,6);}
                                                            }
                                                            else{
                                                                encriptar(num1,num2,num3,num4,num5,num6,signo1,1,1,6);
                                                            }
                                                        }
                                                    }
                                                }
                                                else{
                                                    if(!num2.equals("")){
                                                        v1=Float.parseFloat(num2);
                                                        if(v1==0){encriptar("0","","","","","",1,1,1,1);}
                                                        else{
                                                            if(!num1.equals("")){
                                                                v1=Float.parseFloat(num1);
                                                                if(v1==0){encriptar("0","","","","","",1,1,1,1);}
                                                                else{encriptar(num1,num2,num3,num4,num5,num6,signo1,1,1,6);}
                                                            }
                                                            else{
                                                                encriptar(num1,num2,num3,num4,num5,num6,signo1,1,1,6);
                                                            }
                                                        }
                                                    }
                                                    else{
                                                        if(!num1.equals("")){
                                                            v1=Float.parseFloat(num1);
                                                            if(v1==0){encriptar("0","","","","","",1,1,1,1);}
                                                            else{encriptar(num1,num2,num3,num4,num5,num6,signo1,1,1,6);}
                                                        }
                                                        else{
                                                            encriptar(num1,num2,num3,num4,num5,num6,signo1,1,1,6);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        else{
                                            if(!num3.equals("")){
                                                v1=Float.parseFloat(num3);
                                                if(v1==0){
                                                    Toast.makeText(getApplicationContext(),getResources().getString(R.string.tecladoindeterminao),Toast.LENGTH_SHORT).show();
                                                }
                                                else{
                                                    v1=Float.parseFloat(num2);
                                                    if(v1==0){encriptar("0","","","","","",1,1,1,1);}
                                                    else{
                                                        if(!num1.equals("")){
                                                            v1=Float.parseFloat(num1);
                                                            if(v1==0){encriptar("0","","","","","",1,1,1,1);}
                                                            else{encriptar(num1,num2,num3,num4,num5,num6,signo1,1,1,6);}
                                                        }
                                                        else{
                                                            encriptar(num1,num2,num3,num4,num5,num6,signo1,1,1,6);
                                                        }
                                                    }
                                                }
                                            }
                                            else{
                                                if(!num2.equals("")){
                                                    v1=Float.parseFloat(num2);
                                                    if(v1==0){encriptar("0","","","","","",1,1,1,1);}
                                                    else{
                                                        if(!num1.equals("")){
                                                            v1=Float.parseFloat(num1);
                                                            if(v1==0){encriptar("0","","","","","",1,1,1,1);}
                                                            else{encriptar(num1,num2,num3,num4,num5,num6,signo1,1,1,6);}
                                                        }
                                                        else{
                                                            encriptar(num1,num2,num3,num4,num5,num6,signo1,1,1,6);
                                                        }
                                                    }
                                                }
                                                else{
                                                    if(!num1.equals("")){
                                                        v1=Float.parseFloat(num1);
                                                        if(v1==0){encriptar("0","","","","","",1,1,1,1);}
                                                        else{encriptar(num1,num2,num3,num4,num5,num6,signo1,1,1,6);}
                                                    }
                                                    else{
                                                        encriptar(num1,num2,num3,num4,num5,num6,signo1,1,1,6);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                else{
                                    // With num5 empty, the checks continue from num4 exactly as
                                    // they would if num5 were set.
                                    if(!num4.equals("")){
                                        v1=Float.parseFloat(num4);
                                        if(v1==0){
                                            Toast.makeText(getApplicationContext(),getResources().getString(R.string.tecladoindeterminao),Toast.LENGTH_SHORT).show();
                                        }
                                        else{
                                            if(!num3.equals("")){
                                                v1=Float.parseFloat(num3);
                                                if(v1==0){
                                                    Toast.makeText(getApplicationContext(),getResources().getString(R.string.tecladoindeterminao),Toast.LENGTH_SHORT).show();
                                                }
                                                else{
                                                    v1=Float.parseFloat(num2);
                                                    if(v1==0){encriptar("0","","","","","",1,1,1,1);}
                                                    else{
                                                        if(!num1.equals("")){
                                                            v1=Float.parseFloat(num1);
                                                            if(v1==0){encriptar("0","","","","","",1,1,1,1);}
                                                            else{encriptar(num1,num2,num3,num4,num5,num6,signo1,1,1,6);}
                                                        }
                                                        else{
                                                            encriptar(num1,num2,num3,num4,num5,num6,signo1,1,1,6);
                                                        }
                                                    }
                                                }
                                            }
                                            else{
                                                if(!num2.equals("")){
                                                    v1=Float.parseFloat(num2);
                                                    if(v1==0){encriptar("0","","","","","",1,1,1,1);}
                                                    else{
                                                        if(!num1.equals("")){
                                                            v1=Float.parseFloat(num1);
                                                            if(v1==0){encriptar("0","","","","","",1,1,1,1);}
                                                            else{encriptar(num1,num2,num3,num4,num5,num6,signo1,1,1,6);}
                                                        }
                                                        else{
                                                            encriptar(num1,num2,num3,num4,num5,num6,signo1,1,1,6);
                                                        }
                                                    }
                                                }
                                                else{
                                                    if(!num1.equals("")){
                                                        v1=Float.parseFloat(num1);
                                                        if(v1==0){encriptar("0","","","","","",1,1,1,1);}
                                                        else{encriptar(num1,num2,num3,num4,num5,num6,signo1,1,1,6);}
                                                    }
                                                    else{
                                                        encriptar(num1,num2,num3,num4,num5,num6,signo1,1,1,6);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    else{
                                        // With neither num5 nor num4 written, only num3 and the
                                        // numerator parts remain to be tested.
                                        if(!num3.equals("")){
                                            v1=Float.parseFloat(num3);
                                            if(v1==0){
                                                Toast.makeText(getApplicationContext(),getResources().getString(R.string.tecladoindeterminao),Toast.LENGTH_SHORT).show();
                                            }
                                            else{
                                                v1=Float.parseFloat(num2);
                                                if(v1==0){encriptar("0","","","","","",1,1,1,1);}
                                                else{
                                                    if(!num1.equals("")){
                                                        v1=Float.parseFloat(num1);
                                                        if(v1==0){encriptar("0","","","","","",1,1,1,1);}
                                                        else{encriptar(num1,num2,num3,num4,num5,num6,signo1,1,1,6);}
                                                    }
                                                    else{
                                                        encriptar(num1,num2,num3,num4,num5,num6,signo1,1,1,6);
                                                    }
                                                }
                                            }
                                        }
                                        else{
                                            if(!num2.equals("")){
                                                v1=Float.parseFloat(num2);
                                                if(v1==0){encriptar("0","","","","","",1,1,1,1);}
                                                else{
                                                    if(!num1.equals("")){
                                                        v1=Float.parseFloat(num1);
                                                        if(v1==0){encriptar("0","","","","","",1,1,1,1);}
                                                        else{encriptar(num1,num2,num3,num4,num5,num6,signo1,1,1,6);}
                                                    }
                                                    else{
                                                        encriptar(num1,num2,num3,num4,num5,num6,signo1,1,1,6);
                                                    }
                                                }
                                            }
                                            else{
                                                // For a bare numerator at stage 6, only num1 decides
                                                // between saving 0 and saving the full value.
                                                if(!num1.equals("")){
                                                    v1=Float.parseFloat(num1);
                                                    if(v1==0){encriptar("0","","","","","",1,1,1,1);}
                                                    else{encriptar(num1,num2,num3,num4,num5,num6,signo1,1,1,6);}
                                                }
                                                else{
                                                    encriptar(num1,num2,num3,num4,num5,num6,signo1,1,1,6);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        else{
                            // An empty num6 drops the lower fraction and retries as stage 5, which
                            // can fall back further in turn.
                            etapa=5;
                            construir_ecua();
                            listo();
                        }
                        break;
                }
                // A tipo_dato outside the four values tested matches no case, so OK neither saves
                // nor closes for it.
                break;
        }
    }
}

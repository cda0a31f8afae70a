package com.obrador.lineal.algebra.ecuaciones.sistema.calculadora.escobar.sistemadeecuaciones2x2;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.HorizontalScrollView;
import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {


    //D E C L A R A C I O N - G L O B A L

    static double xf;
    static double yf;
    static String color1 = "#F32E28"; //Rojo
    static String color2 = "#2733F5";//Azul
    static String color3 = "#399138";//Verde


    /**
     * Returns true only when the square of entero, truncated to 5 decimals, falls just below a
     * whole number, with a fractional part over 0.99. Example: 1.41421356 becomes 1.41421, whose
     * square 1.99998992 gives 0.99998, so true. An exact square such as 2.0 gives 0 and returns
     * false.
     */
    public boolean es_entero_al_cuadrado(double entero){
        Log.d("es_entero?: ", "numerin= "+String.valueOf(entero));
        double numero= (int)(entero*100000);
        numero=numero/100000;
        Log.d("es_entero?: ", "numerin2= "+String.valueOf(numero));
        double cuadrado=numero*numero;
        Log.d("es_entero?: ", "cuadrado= "+String.valueOf(cuadrado));
        double cuadradoentero= (int)cuadrado;
        Log.d("es_entero?: ", "cuadrado entero= "+String.valueOf(cuadradoentero));
        double restacuadrado=cuadrado-(double)cuadradoentero;
        Log.d("es_entero?: ", "resta cuadrado= "+String.valueOf(restacuadrado));
        if(restacuadrado>0.99){
            return true;
        }else{
            return false;
        }

    }



    /**
     * True only for exactly two divisors, and counting stops at the third. 0, 1 and negatives
     * return false because the loop finds fewer than two divisors.
     */
    public boolean esPrimo(int num){
        boolean primo=false;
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
        return primo;
    }



    /**
     * Prime factors in ascending order, with repeats, so equal factors sit next to each other.
     * Example: 72 gives {2,2,2,3,3}. For numero of 1 or less the loop never runs and the result is
     * {0}.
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
                    factores=agregarDato(factores, i);
                }
            }else{
                i++;
            }

        }

        return factores;
    }

    /**
     * Copies into a fresh array one slot longer and puts numero last. The argument array is not
     * modified.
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
     * Drops the first two occurrences of num and keeps the rest in order. Example: {2,2,2,3,3}
     * with 2 gives {2,3,3}. num must occur at least twice, since exactly length-2 slots are
     * filled. With two or fewer elements the result is {1}, which has no repeats and leaves a
     * product unchanged.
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
          int[]defecto=new int[] {1};
            nuevo=defecto;
        }


        return nuevo;
    }

    /**
     * True when any value appears at two different positions.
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
     * Takes a whole value n above 3 that is not prime and returns LaTeX "a\sqrt{b}" with a*a*b ==
     * n. Otherwise it returns "" so the caller can fall back. Example: "72.0" yields "6\sqrt{2}".
     */
    public String simplificar_raiz_cuadrada(String raiz) {

        String rruta="";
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
                    int aux = 0;
                    int factorcito = 0;
                    // Checking only neighbours works because factores is sorted. Each pass moves
                    // one factor out of the root and removes its pair, so the array shrinks until
                    // no value repeats.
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


                // What is left after removing pairs multiplies to the number kept under the root.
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
        return rruta;
    }

    /**
     * Near-integers print as integers, and when sino is true, square roots of integers can print
     * as radicals. Everything else prints valor with 3 decimals. rut is a marker for "no special
     * form", and a result equal to it is replaced by the decimal.
     */
    public String verificar_redondeo(double valor, String rut, boolean sino) {


        Log.d("AVISA: ", "Valor= "+String.valueOf(valor));
        double red = Math.abs(valor);

        int int_red = (int) red;
        Log.d("AVISA: ", "auxredondeo= "+String.valueOf(red));

        Log.d("AVISA: ", "intredondeo= "+String.valueOf(int_red));
        String ruta = "";
        red = redondearDecimales(red, 3);
        Log.d("AVISA: ", "redondeo= "+String.valueOf(red));

        // one is the thousandths part of the magnitude. 2.996 gives 996 and prints "3", while
        // 4.008 gives 8 and prints "4".
        int one = (int) (red * 1000);
        one = one - (int_red * 1000);
        Log.d("AVISA: ", "residual= "+String.valueOf(one));
        if (one >= 950) {
            ruta = String.valueOf(int_red+1);

        } else if (one <= 10) {
            ruta = String.valueOf(int_red);
        } else {
            Log.d("AVISAnoredon: ", "Valor= "+String.valueOf(valor));
            //en este caso puede ser que me convenga simplificar
            if(sino&&es_entero_al_cuadrado(valor)){
                double cuadra_raso=valor*valor;
                Log.d("cuadra raso: ", "raso cuadrado= "+String.valueOf(cuadra_raso));
                // Squaring valor and rounding to the nearest integer gives the radicand, e.g.
                // 1.41421 gives 2. If simplificar_raiz_cuadrada returns "", the plain root is
                // shown.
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

        // The decimal keeps its own sign from valor. Only the other forms need the minus added
        // back, since they were built from the absolute value.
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
     * Rounds half away from zero: 2.5 gives 3 and -2.5 gives -3.
     */
    public int redondeando(double num) {
        return (int) (num > 0 ? num + 0.5 : num - 0.5);
    }

    /**
     * Coefficients of a*x + b*y = c for both lines, read by Lienzo when drawing.
     */
    static double cvalor_x1;
    static double cvalor_y1;
    static double cvalor_x2;
    static double cvalor_y2;
    static double cvalor_igual1;
    static double cvalor_igual2;


    /**
     * Scales dp by densityDpi/160 using the system display metrics and rounds. At 480 dpi, 100 dp
     * gives 300 px.
     */
    public static float convertDpToPixel(float dp) {
        return  Math.round(dp * ((float) Resources.getSystem().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    public void scroolToMitad() {

        HorizontalScrollView horg = (HorizontalScrollView) findViewById(R.id.matemato);
        // The dimension goes from px to dp and back to px, then is halved and cut to 3/4, which is
        // 3/8 of tripleancho. Example: 1200 px at density 3 scrolls to 450 px.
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
     * Draws the axes, both lines and their intersection (xf, yf) from the static fields, so those
     * must be set before the view is drawn.
     */
    static class Lienzo extends View {
        public Lienzo(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {

            canvas.drawRGB(255, 255, 255);//fondo blanco
            // Height is taken equal to the width, so the drawing assumes a square area.
            float altodelienzo = getWidth();//obtengo el ancho del lienzo para luego dibujar de una forma proporsional a dicho ancho

            //unidades visibles hacia cada lado de los ejes
            double derecha=1;
            double izquierda=-1;
            double arriba=1;
            double abajo=-1;
            // The range reaches 5 units past the point on its side of each axis, and the 16 added
            // below leaves margin. Example: xf=3, yf=-2 gives 25 units wide and 24 high, which is
            // 40 px per unit on 1000 px.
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
            double anchounidades=derecha+Math.abs(izquierda)+16;
            double altounidades=Math.abs(abajo)+arriba+16;
            double auxproporcional=altodelienzo/anchounidades;
            // The larger span sets the scale so both directions fit.
            if(altounidades>anchounidades){
                auxproporcional=altodelienzo/altounidades;
            }

            Paint pe = new Paint();//aquí declaro lo que linea de los ejes
            pe.setStrokeWidth(9);
            pe.setARGB(255, 0, 0, 0);//puedo personalizar el color de los ejes

            float v=altodelienzo;
            // u is the pixel row of the x axis and ua the pixel column of the y axis, each 2 units
            // in from the top or left edge. In the example above both are 120.
            float u=(float)((arriba+2)*auxproporcional);
            float ua=(float)((Math.abs(izquierda)+2)*auxproporcional);
            canvas.drawLine(0, u, v, u, pe);//dibujo la linea de x
            canvas.drawLine(ua, 0, ua, v, pe);//dibujo la linea de y

            //lineas de fondo

            pe.setStrokeWidth(2);
            pe.setARGB(80,0,104,128);//el alfa siempre debe ir al inicio


            // Grid lines step one unit from each axis in both directions.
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
            double dimensionejemplox= -(ua/auxproporcional);
            double dimensionejemplox1=altodelienzo/auxproporcional-ua/auxproporcional;

            //primera recta

            pe.setStrokeWidth(7);
            pe.setColor(Color.parseColor(color2));//el color es azul

            // Solves y = (c - a*x)/b at the left and right edges and joins the two points. Screen
            // y grows downward, hence u minus. With b zero the line is vertical and is drawn
            // through xf, the intersection's x.
            if(cvalor_y1!=0){
                double pee= (cvalor_igual1/cvalor_y1)-(cvalor_x1*dimensionejemplox/cvalor_y1);
                double peee= ((cvalor_igual1/cvalor_y1)-(cvalor_x1*dimensionejemplox1/cvalor_y1));
                canvas.drawLine((float)(ua+(dimensionejemplox*auxproporcional)), (float)(u-(pee*auxproporcional)), (float)(ua+(dimensionejemplox1*auxproporcional)), (float)(u-(peee*auxproporcional)), pe);
            }else{
                canvas.drawLine((float)(ua+(xf*auxproporcional)), 0, (float)(ua+(xf*auxproporcional)), altodelienzo, pe);
            }


            //segunda recta

            pe.setStrokeWidth(7);
            pe.setColor(Color.parseColor(color3));//el color es verde pasto

            if(cvalor_y2!=0){
                double pee= ((cvalor_igual2/cvalor_y2)-(cvalor_x2*dimensionejemplox/cvalor_y2));
                double peee= ((cvalor_igual2/cvalor_y2)-(cvalor_x2*dimensionejemplox1/cvalor_y2));
                canvas.drawLine((float)(ua+(dimensionejemplox*auxproporcional)), (float)(u-(pee*auxproporcional)), (float)(ua+(dimensionejemplox1*auxproporcional)), (float)(u-(peee*auxproporcional)), pe);

            }else{
                canvas.drawLine((float)(ua+(xf*auxproporcional)), 0, (float)(ua+(xf*auxproporcional)), altodelienzo, pe);
            }



            //punto x final, y final
            pe.setColor(Color.parseColor(color1));//El punto será rojo
            pe.setStrokeWidth(30);
            // Same mapping as the lines: column ua + x*scale, row u - y*scale.
            canvas.drawPoint((float)(ua+(xf*auxproporcional)), (float)(u-(yf*auxproporcional)), pe);

            //líneas del punto a cada eje

            pe.setStrokeWidth(5);
            canvas.drawLine((float)(ua+(xf*auxproporcional)), (float)(u-(yf*auxproporcional)),(float)(ua+(xf*auxproporcional)),u, pe);
            canvas.drawLine((float)(ua+(xf*auxproporcional)), (float)(u-(yf*auxproporcional)),ua,(float)(u-(yf*auxproporcional)), pe);
            pe.setTextSize(this.getResources().getDimension(R.dimen.smallsize));
            pe.setStrokeWidth(2);
            pe.setColor(Color.BLACK);
            float siz= this.getResources().getDimension(R.dimen.normalsize);

            canvas.drawText("C ("+String.valueOf(xf)+" , "+String.valueOf(yf)+")", (float)(ua+(xf*auxproporcional)+siz), (float)(u-(yf*auxproporcional)-siz), pe);
            pe.setTextSize(this.getResources().getDimension(R.dimen.normalsize));

            float siz2= this.getResources().getDimension(R.dimen.normalsize);
            canvas.drawText(this.getResources().getString(R.string.ejeX), (float)(0.2*auxproporcional), (float)(u-(auxproporcional*0.3)), pe);
            canvas.drawText(this.getResources().getString(R.string.ejeY), (float)(ua+(0.2*auxproporcional)), (float)(siz2+(0.2*auxproporcional)), pe);



        }
    }
}

package com.obrador.lineal.algebra.ecuaciones.sistema.calculadora.escobar.sistemadeecuaciones2x2;
import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {

    /**
     * Every appended line is wrapped between an opener and cierro. abro_mediano opens working
     * steps, and abro opens spacer and final-answer lines.
     */
    String abro_mediano;
    String cierro;
    String abro;


    // Builds the LaTeX steps for a 2x2 system in which some equation has only one unknown:
    // valor_a x + valor_c y = valor_e and valor_b x + valor_d y = valor_f
    public String despeje_rapido(double valor_a, double valor_b, double valor_c, double valor_d, double valor_e, double valor_f){
        // The result is built by appending in order. If neither equation has exactly one nonzero
        // coefficient, only the leading spacer line is returned.
        String respuesta = "";
        // hay_o_no is true only when the first equation has exactly one nonzero coefficient. In
        // that case that equation is solved first and the second is checked against it. Otherwise
        // the second equation is solved first and the first is checked.
        Boolean hay_o_no = false;

        // A blank spacer line always leads the output.
        respuesta+=abro +" \\space "+cierro;

        double vx;
        double vy;

        if (valor_a==0 && valor_c!=0){
            respuesta += abro_mediano+"\\color{#006783}{"+(tildes_y_espacios(getResources().getString(R.string.primeraecuacion)))+"}"+cierro;
            // String.replace changes every "\space y" in the fetched text. If the text lacks that
            // exact sequence, it is left unchanged and nothing is highlighted.
            respuesta+= abro_mediano + tildes_y_espacios(getResources().getString(R.string.despejoy)).replace("\\space y", "\\space \\color{red}{y}") + cierro;

            // A coefficient of 1 is printed as nothing and -1 as a bare minus, so the step reads
            // "y" or "-y" instead of "1y".
            String simbolo_elm = valor_c==1? "" :
                    valor_c==-1? "-" : verificar_redondeo(valor_c, String.valueOf(valor_c),true);
            respuesta+=abro_mediano+simbolo_elm +"y = "+verificar_redondeo(valor_e, String.valueOf(valor_e),true)+cierro;

            // The division step is shown only when the coefficient is not 1. For a coefficient of
            // 1 the line above already is the result.
            if (valor_c!=1){
                double z = valor_e/valor_c;
                respuesta+=abro_mediano+" \\color{#006783}{y} = "+verificar_redondeo(z, String.valueOf(z),true)+cierro;
            }

            // y comes from c y = e with c nonzero, so the division cannot be by zero. Example:
            // c=4, e=8 gives y=2.
            vx = 0;
            vy = valor_e/valor_c;
            hay_o_no = true;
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

            // x comes from a x = e with a nonzero. Example: a=-2, e=6 gives x=-3.
            vy = 0;
            vx = valor_e/valor_a;
            hay_o_no = true;
        }else{
            // Zero stands for both "not solved" and "solved as zero". Later branches decide which
            // unknown is known by testing which of vx and vy equals 0.
            vx = 0;
            vy= 0;
        }


        if (hay_o_no){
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
                // Doubles are compared exactly, with no tolerance, so results that differ only by
                // rounding count as unequal. If neither condition holds, no verdict line is
                // appended.
                if (vx != 0 && vy!=xy){
                    respuesta+=abro+" \\space "+cierro;
                    respuesta+=abro_mediano+"\\color{#006783}{"+(tildes_y_espacios(getResources().getString(R.string.nohaysolucion)))+"}"+cierro;
                }else if (vx == 0 && vy==xy){
                    respuesta+=abro+" \\space "+cierro;
                    respuesta+=abro_mediano+"\\color{#006783}{"+(tildes_y_espacios(getResources().getString(R.string.soluciondelsistema)))+"}"+cierro;
                    respuesta+=abro+" \\space "+cierro;
                    respuesta+=abro+" x = "+verificar_redondeo(vx, String.valueOf(vx),true)+cierro;
                    respuesta+=abro+" y = "+verificar_redondeo(vy, String.valueOf(vy),true)+cierro;
                }

            }else if (valor_b != 0 && valor_d ==0){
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
                if (vx != xy&& vy!=0){
                    respuesta+=abro+" \\space "+cierro;
                    respuesta+=abro_mediano+"\\color{#006783}{"+(tildes_y_espacios(getResources().getString(R.string.nohaysolucion)))+"}"+cierro;
                }else if (vx == xy&& vy==0){
                    respuesta+=abro+" \\space "+cierro;
                    respuesta+=abro_mediano+"\\color{#006783}{"+(tildes_y_espacios(getResources().getString(R.string.soluciondelsistema)))+"}"+cierro;
                    respuesta+=abro+" \\space "+cierro;
                    respuesta+=abro+" x = "+verificar_redondeo(vx, String.valueOf(vx),true)+cierro;
                    respuesta+=abro+" y = "+verificar_redondeo(vy, String.valueOf(vy),true)+cierro;
                }

            }else if (valor_b != 0 && valor_d !=0){
                // vx is 0 here, so y came from the first equation and is substituted into b x + d
                // y = f. Example: b=2, d=3, vy=1, f=7 gives sim=3, sim2=4 and x=2.
                if (vx==0){
                    respuesta+=abro+" \\space "+cierro;
                    String simbolo_b=valor_b==1? "" : valor_b==-1? "-" : verificar_redondeo(valor_b, String.valueOf(valor_b),true);
                    respuesta+=abro_mediano+simbolo_b +"x + \\left( "+verificar_redondeo(valor_d, String.valueOf(valor_d),true)+" \\right) \\left( "+verificar_redondeo(vy, String.valueOf(vy),true)+" \\right)  = "+verificar_redondeo(valor_f, String.valueOf(valor_f),true)+cierro;
                    // sim is the known term d·y moved to the right-hand side. sim2 is what is left
                    // for b x.
                    double sim = vy * valor_d;
                    respuesta+=abro_mediano+simbolo_b +"x + \\left( "+verificar_redondeo(sim, String.valueOf(sim),true)+" \\right)  = "+verificar_redondeo(valor_f, String.valueOf(valor_f),true)+cierro;
                    double sim2 = valor_f-sim;
                    respuesta+=abro_mediano+simbolo_b +"x  = "+verificar_redondeo(valor_f, String.valueOf(valor_f),true)+" - \\left( "+verificar_redondeo(sim, String.valueOf(sim),true)+" \\right) "+cierro;
                    respuesta+=abro_mediano+simbolo_b +"x  = "+verificar_redondeo(sim2, String.valueOf(sim2),true)+cierro;

                    // With b equal to 1, sim2 is already x, so the division step is skipped.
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

                    // A plus sign is added only for a positive coefficient. A negative one carries
                    // its own minus through simbolo_d, and -1 becomes a bare "-".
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

                    // With d equal to 1, sim2 is already y, so the division step is skipped.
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
            // Reached when the first equation had both or neither coefficient nonzero, so the
            // second equation must fix one unknown before the first is used.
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

                // x is set to 0 as the marker for "only y known", which the first-equation checks
                // below rely on.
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

                // y is set to 0 as the marker for "only x known".
                vy = 0;
                vx = valor_f/valor_b;
            }else{
                vx = 0;
                vy= 0;
            }

            // The first equation is checked against the value fixed by the second. Every division
            // below has a nonzero divisor, because each branch tests it first.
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
                    // This branch holds only when vx is 0 and vy equals xy, so printing 0.0 and xy
                    // shows the same values as vx and vy.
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
                    // This branch holds only when xy equals vx and vy is 0, so these printed
                    // values match the stored ones.
                    respuesta+=abro+" x = "+verificar_redondeo(xy, String.valueOf(xy),true)+cierro;
                    respuesta+=abro+" y = "+verificar_redondeo(0.0, String.valueOf(0.0),true)+cierro;
                }
            }else if (valor_a!=0 && valor_c!=0){

                // Mirrors the substitution above, using the first equation a x + c y = e with the
                // y found from the second. Example: a=1, c=2, vy=3, e=10 gives sim=6, sim2=4 and
                // x=4.
                if (vx==0){
                    respuesta+=abro+" \\space "+cierro;
                    String simbolo_a=valor_a==1? "" : valor_a==-1? "-" : verificar_redondeo(valor_a, String.valueOf(valor_a),true);
                    String simbolo_c=valor_c==1? "" : valor_c==-1? "-" : verificar_redondeo(valor_c, String.valueOf(valor_c),true);
                    respuesta+=abro_mediano+simbolo_a +"x + \\left( "+simbolo_c+" \\right) \\left( "+verificar_redondeo(vy, String.valueOf(vy),true)+" \\right)  = "+verificar_redondeo(valor_e, String.valueOf(valor_e),true)+cierro;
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

                    // Same sign rule as the second-equation case. A positive c gets an explicit "
                    // + ", and a negative c brings its minus through simbolo_c.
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
        return respuesta;
    }



}

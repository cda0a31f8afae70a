package com.obrador.lineal.algebra.ecuaciones.sistema.calculadora.escobar.sistemadeecuaciones2x2;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;

import io.github.kexanie.library.MathView;

/**
 * This activity solves a 2x2 system of the form a·x + b·y = c. It writes every step as LaTeX text
 * rows and shows them in a MathView.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * These statics are filled with the same inputs as the valor_* fields, but the elimination
     * method scales valor_* in place. The statics therefore keep the coefficients as the user
     * entered them. xf and yf are printed as the solution by method 5, but this method never
     * assigns them.
     */
    static double cvalor_x1, cvalor_y1, cvalor_igual1, cvalor_x2, cvalor_y2, cvalor_igual2, xf, yf;

    /**
     * These are the two colors that method 5 uses to tell the first equation from the second.
     */
    static String color2 = "#2733F5", color3 = "#399138";
    LinearLayout tablero_datos;
    LinearLayout retroceder;
    ScrollView tablero_resuelto;
    MathView calculo_sistema;
    RelativeLayout hoja_grafica;
    /**
     * Each array holds the input cells of one coefficient. valor_ecua reads a number from them,
     * and construir_ecua builds the text shown in the equations and matrices.
     */
    String[] casillasx1, casillasy1, casillasigual1, casillasx2, casillasy2, casillasigual2;
    double valor_x1, valor_y1, valor_igual1, valor_x2, valor_y2, valor_igual2;
    /**
     * These are boxed Booleans. `if (trabajar_x)` unboxes the value and throws
     * NullPointerException if it is null, so trabajar_x must be set before methods 1 to 3 run.
     */
    Boolean menu_pral, trabajar_x;
    /**
     * abro and cierro open and close each display row. abro_mediano opens heading rows. From line
     * 56 on, abro is the same as abro_mediano.
     */
    String abro, abro_mediano, cierro, calculo;

    /**
     * metodo selects the presentation: 1 elimination, 2 equalization, 3 substitution, 4 Cramer's
     * rule, 5 graph. Any other value shows only the two equations. Every row is wrapped as abro +
     * content + cierro and appended to calculo, which is displayed once at the end.
     */
    public void resolver_sistema(int metodo) {
            menu_pral = false;
            // The panels switch before the input is checked. A rejected system still hides the
            // input board and shows an empty result panel.
            tablero_datos.setVisibility(View.GONE);
            tablero_resuelto.setVisibility(View.VISIBLE);
            retroceder.setVisibility(View.VISIBLE);
            hoja_grafica.setVisibility(View.GONE);
            // calculo is cleared so that every call builds its text from scratch.
            calculo="";

            // The coefficients are re-read from the input cells on every call. Scaling done by one
            // run of the elimination method therefore never leaks into a later call or another
            // method.
            valor_x1 = valor_ecua(casillasx1);
            valor_x2 = valor_ecua(casillasx2);
            valor_y1 = valor_ecua(casillasy1);
            valor_y2 = valor_ecua(casillasy2);
            valor_igual1 = valor_ecua(casillasigual1);
            valor_igual2 = valor_ecua(casillasigual2);

            // These are the same readings as above, kept in the statics so the unscaled values
            // outlive the in-place scaling of case 1.
            cvalor_x1 = valor_ecua(casillasx1);
            cvalor_x2 = valor_ecua(casillasx2);
            cvalor_y1 = valor_ecua(casillasy1);
            cvalor_y2 = valor_ecua(casillasy2);
            cvalor_igual1 = valor_ecua(casillasigual1);
            cvalor_igual2 = valor_ecua(casillasigual2);

            // The test uses exact double equality, so only identical rows are rejected.
            // Proportional rows such as 1,1,2 and 2,2,4 get through and are reported later as
            // infinitely many solutions. For example, Cramer gives det = 1·2 - 2·1 = 0 with both
            // other determinants also 0. Identical all-zero rows are caught here, before the
            // zero-row check below.
            if (valor_x1==valor_x2&&valor_y1==valor_y2&&valor_igual1==valor_igual2)
            { Toast.makeText(getApplicationContext(), getResources().getString(R.string.ecuacionesnopuedenseriguales),
                    Toast.LENGTH_LONG).show(); }
            else if((valor_x1==0 && valor_y1==0 ) || (valor_x2==0 && valor_y2==0) ) {
                // A row with both coefficients zero has no variable to solve for, so the system is
                // rejected before any method runs.
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.ecuacionesmalplanteadas),
                        Toast.LENGTH_LONG).show();
            }
            else {
                // From here on every row uses the medium opener, so later appends of abro and
                // abro_mediano look the same.
                abro = abro_mediano;
                String menos1 = "", menos2 = "";
                // A non-negative y coefficient needs an explicit " + ". A negative one is left
                // empty because its own text is expected to carry the minus, as the "-" used for
                // -1 shows.
                if (this.valor_y1 >= 0)  { menos1 = " + "; }
                if (this.valor_y2 >= 0)  { menos2 = " + "; }

                String construccion_x1, construccion_y1, construccion_x2, construccion_y2;

                // A coefficient of exactly 1 or -1 is written as "" or "-" so the row reads "x"
                // and not "1 x". Any other value, including one only close to 1, is printed in
                // full.
                if (valor_x1 == 1.0) construccion_x1 = "";
                else if (valor_x1 == -1.0) construccion_x1 = "-";
                else construccion_x1 = construir_ecua(casillasx1);

                if (valor_y1 == 1.0) construccion_y1 = "";
                else if (valor_y1 == -1.0) construccion_y1 = "-";
                else construccion_y1 = construir_ecua(casillasy1);

                // Method 5 colors each equation so it can be told apart; every other method prints
                // them plain.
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

                // The second equation is built after the first has been appended, but from its own
                // unscaled inputs. The order only affects the row order.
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
                    // a precision chosen by verificar_redondeo.
                    calculo =calculo
                            + abro + " \\space " + cierro;
                    calculo = calculo+ abro_mediano+"\\color{#006783}{"
                            + tildes_y_espacios(getResources().getString(R.string.soluciondelsistema))+"}" + cierro;
                    calculo = calculo+ abro + " x = "+verificar_redondeo(xf, String.valueOf(xf),true)+cierro;
                    calculo = calculo+ abro + " y = "+verificar_redondeo(yf, String.valueOf(yf),true)+cierro;
                }
                // This blank row separates the stated system from the method's steps, whatever the
                // method.
                calculo =calculo
                        + abro +  " \\space " + cierro;
                switch (metodo) {
                    case 1: {
                        // Elimination divides by the x (or y) coefficients and uses them as
                        // multipliers. A zero coefficient would either divide by zero or multiply
                        // a whole equation by zero. Any zero therefore goes to despeje_rapido
                        // instead.
                        if (this.valor_y1 != 0 && this.valor_x1 != 0 && this.valor_x2 != 0 && this.valor_y2 != 0) {
                            calculo = calculo + abro_mediano + "\\color{#006783}{"
                                    + tildes_y_espacios(getResources().getString(R.string.eliminacionoreduccion)) + "}" + cierro;
                            calculo = calculo + abro + " \\space " + cierro;
                            // When trabajar_x is true, the x coefficients are made opposite and x
                            // is eliminated, so y is found first. When it is false, y is
                            // eliminated and x is found first.
                            if (trabajar_x) {
                                // factores que dejan los coeficientes de x iguales y de signo opuesto
                                double factor1;
                                // This starting value only matters in the decimal branch, where
                                // the rows are cross-multiplied. The whole-number branch
                                // overwrites both factors.
                                double factor2 = this.valor_x1;
                                // The % 1 == 0 test checks that both doubles hold whole numbers.
                                // Only then is the value from calcular_mcm used. Decimal
                                // coefficients fall back to cross-multiplying by the other row's
                                // coefficient.
                                if (this.valor_x1 % 1 == 0 && this.valor_x2 % 1 == 0) {
                                    // calcular_mcm gets absolute values. Dividing by the signed
                                    // coefficient on the next lines puts the sign back into the
                                    // factor, so valor_x1 * factor1 equals mcm exactly when mcm is
                                    // a multiple of valor_x1. The (int) cast clamps magnitudes
                                    // beyond int range to Integer.MAX_VALUE.
                                    double mcm = calcular_mcm((int) Math.abs(this.valor_x1), (int) Math.abs(this.valor_x2));
                                    factor1 = mcm / this.valor_x1;
                                    factor2 = mcm / this.valor_x2;
                                } else {
                                    // This cross-multiplication multiplies row 1 by x2 and row 2
                                    // by x1, so both x terms become x1·x2 before the sign flip.
                                    factor1 = this.valor_x2;
                                }
                                // This check turns two equal x coefficients into opposite ones, so
                                // adding the rows cancels x. In the else branch the products are
                                // valor_x1*valor_x2 and valor_x2*valor_x1, which are always equal,
                                // so the flip always happens there. Example: x1 = 1.5, x2 = 2.5
                                // gives factors 2.5 and 1.5. Both products are 3.75, so factor1
                                // becomes -2.5, and -3.75 + 3.75 = 0.
                                if (this.valor_x1 * factor1 == this.valor_x2 * factor2) factor1 *= -1;
                                // A factor of exactly 1 leaves the row unchanged, so no
                                // multiplication step is shown for it.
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
                                // The scaling happens after both original equations are printed.
                                // Those lines use the construccion_* strings built from the
                                // unscaled input. Both sides of each equation are multiplied, so
                                // the solution does not change. Everything from here to the end of
                                // this branch reads the scaled values.
                                this.valor_x1 *= factor1;
                                this.valor_y1 *= factor1;
                                this.valor_igual1 *= factor1;
                                this.valor_x2 *= factor2;
                                this.valor_y2 *= factor2;
                                this.valor_igual2 *= factor2;
                                // This empty row acts as a spacer in the rendered output.
                                calculo = calculo + abro + cierro;
                                calculo = calculo + abro_mediano + " \\color{#006783}{"
                                        + tildes_y_espacios(getResources().getString(R.string.nuevo_sistema_2x2)) + "}" + cierro;
                                // The signs are recomputed from the scaled values because a
                                // negative factor flips every sign in that row.
                                String signo2 = this.valor_y2 >= 0 ? " + " : "";
                                String signo1 = this.valor_y1 >= 0 ? " + " : "";
                                String coef_x1 = this.valor_x1 == 1.0 ? ""
                                        : this.valor_x1 == -1.0 ? "-" : verificar_redondeo(valor_x1, String.valueOf(valor_x1), true);
                                String coef_y1 = this.valor_y1 == 1.0 ? ""
                                        : this.valor_y1 == -1.0 ? "-" : verificar_redondeo(valor_y1, String.valueOf(valor_y1), true);
                                // The x terms are shown in red because they are the terms about to
                                // cancel.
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
                                // After scaling, valor_x1 + valor_x2 is zero, so only the y
                                // coefficients and the constants are summed. Example: 2x+3y=8 and
                                // 4x+y=6. If calcular_mcm(2, 4) returns 4, then factor1 = -2 and
                                // factor2 = 1. This gives -4x-6y=-16 and 4x+y=6, so suma_y = -5,
                                // ydc = -10 and y = 2.
                                double suma_y = this.valor_y1 + this.valor_y2;
                                double ydc = this.valor_igual1 + this.valor_igual2;
                                String coef_suma = suma_y == 1.0 ? ""
                                        : suma_y == -1.0 ? "-" : verificar_redondeo(suma_y, String.valueOf(suma_y), true);
                                // The sum line shows only the y term. By construction the x term
                                // is zero.
                                calculo = calculo + abro + coef_suma + "y = "
                                        + verificar_redondeo(ydc, String.valueOf(ydc), true) + cierro;
                                calculo = calculo + abro + " \\space " + cierro;
                                // String.replace only colors the y if the processed label contains
                                // the exact sequence "\space y". Otherwise the label appears
                                // unchanged.
                                calculo = calculo + abro_mediano + tildes_y_espacios(getResources().getString(R.string.despejoy)).replace("\\space y", "\\space \\color{red}{y}") + cierro;
                                // A zero sum means the two rows were proportional. The leftover 0
                                // = ydc decides the outcome: a nonzero constant means no solution,
                                // and zero means infinitely many. The comparison is an exact
                                // double test, so a tiny rounding remainder counts as nonzero and
                                // goes on to divide.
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
                                    // A sum of exactly 1 already isolates y, so the fraction and
                                    // division rows are skipped.
                                    if (suma_y == 1.0) {
                                        calculo = calculo + abro + " \\color{red}{  y = "
                                                + verificar_redondeo(ydc, String.valueOf(ydc), true) + " } " + cierro;
                                    } else {
                                        // The dividing steps are shown before ydc is overwritten
                                        // with the quotient on line 203.
                                        calculo = calculo + abro + verificar_redondeo(suma_y, String.valueOf(suma_y), true)
                                                + " \\color{red}{y} = " + verificar_redondeo(ydc, String.valueOf(ydc), true) + cierro;
                                        calculo = calculo + abro + " \\color{red}{y}  = \\dfrac{"
                                                + verificar_redondeo(ydc, String.valueOf(ydc), true) + "}{"
                                                + verificar_redondeo(suma_y, String.valueOf(suma_y), true) + "}" + cierro;
                                        // From here ydc holds the value of y, not the summed
                                        // constant. The back-substitution below relies on that.
                                        ydc = ydc / suma_y;
                                        calculo = calculo + abro + " \\color{red}{ y = "
                                                + verificar_redondeo(ydc, String.valueOf(ydc), true) + " } " + cierro;
                                    }
                                    calculo = calculo + abro + " \\space " + cierro;
                                    calculo = calculo + abro_mediano + "\\color{#006783}{"
                                            + tildes_y_espacios(getResources().getString(R.string.reemplazo_valor_de))
                                            + " } \\space \\color{red}{y} " + cierro;
                                    // Back-substitution uses the scaled first equation. It has the
                                    // same solutions as the original, and its x coefficient is
                                    // nonzero because both valor_x1 and factor1 are nonzero.
                                    if (this.valor_x1 == 1.0) coef_x1 = "";
                                    else if (this.valor_x1 == -1.0) coef_x1 = "-";
                                    else coef_x1 = verificar_redondeo(valor_x1, String.valueOf(valor_x1), true);
                                    if (this.valor_y1 == 1.0) coef_y1 = "";
                                    else if (this.valor_y1 == -1.0) coef_y1 = "-";
                                    else coef_y1 = verificar_redondeo(valor_y1, String.valueOf(valor_y1), true);
                                    if (this.valor_y1 >= 0) signo1 = " + ";
                                    else signo1 = "";
                                    // The y coefficient is printed in full rather than as the ±1
                                    // shorthand, so that it can be multiplied visibly by the value
                                    // of y.
                                    calculo = calculo + abro_mediano + coef_x1 + "x " + signo1
                                            + verificar_redondeo(valor_y1, String.valueOf(valor_y1), true) + " \\color{red}{ y }  = "
                                            + verificar_redondeo(valor_igual1, String.valueOf(valor_igual1), true) + cierro;
                                    calculo = calculo + abro_mediano + coef_x1 + "x " + signo1
                                            + verificar_redondeo(valor_y1, String.valueOf(valor_y1), true) + " \\color{red}{ \\left( "
                                            + verificar_redondeo(ydc, String.valueOf(ydc), true) + " \\right) }  = "
                                            + verificar_redondeo(valor_igual1, String.valueOf(valor_igual1), true) + cierro;
                                    calculo = calculo + abro_mediano + tildes_y_espacios(getResources().getString(R.string.despejox)).replace("\\space x", "\\space \\color{red}{x}") + cierro;
                                    // The sign is taken from the product y1·y, which is the value
                                    // actually printed next.
                                    if (this.valor_y1 * ydc < 0) menos1 = "";
                                    else menos1 = " + ";
                                    calculo = calculo + abro_mediano + coef_x1 + " \\color{red}{x} " + menos1
                                            + verificar_redondeo(this.valor_y1 * ydc, String.valueOf(this.valor_y1 * ydc), true) + " = "
                                            + verificar_redondeo(valor_igual1, String.valueOf(valor_igual1), true) + cierro;
                                    // Moving the term to the right side flips its sign, so the
                                    // sign is taken from -y1·y.
                                    if (this.valor_y1 * -1 * ydc < 0) menos1 = "";
                                    else menos1 = " + ";
                                    calculo = calculo + abro_mediano + coef_x1 + " \\color{red}{x}  = "
                                            + verificar_redondeo(valor_igual1, String.valueOf(valor_igual1), true) + menos1
                                            + verificar_redondeo(this.valor_y1 * -1 * ydc, String.valueOf(this.valor_y1 * -1 * ydc), true)
                                            + cierro;
                                    // Example continued: (-16 - (-6)(2)) = -4, and dividing by the
                                    // scaled x1 of -4 gives x = 1.
                                    calculo = calculo + abro_mediano + coef_x1 + " \\color{red}{x}  = "
                                            + verificar_redondeo(this.valor_igual1 - this.valor_y1 * ydc,
                                            String.valueOf(this.valor_igual1 - this.valor_y1 * ydc), true) + cierro;
                                    // The division rows are skipped when x1 is 1. When x1 is -1
                                    // the denominator is written literally as -1, because the
                                    // shorthand coefficient would be a lone "-".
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
                                    // x is computed from the full-precision y, not from a printed,
                                    // processed value.
                                    double xdc = (this.valor_igual1 - this.valor_y1 * ydc) / this.valor_x1;
                                    calculo = calculo + abro + " \\space " + cierro;
                                    calculo = calculo + abro_mediano + "\\color{#006783}{"
                                            + tildes_y_espacios(getResources().getString(R.string.soluciondelsistema)) + "}" + cierro;
                                    calculo = calculo + abro + " x = " + verificar_redondeo(xdc, String.valueOf(xdc), true) + cierro;
                                    calculo = calculo + abro + " y = " + verificar_redondeo(ydc, String.valueOf(ydc), true) + cierro;
                                    calculo = calculo + abro + " \\space " + cierro;
                                    calculo = calculo + abro + " \\space " + cierro;
                                    calculo = calculo + abro + " \\space " + cierro;
                                }
                            } else {
                                // factores que dejan los coeficientes de y iguales y de signo opuesto
                                double factor1;
                                // This starting value only matters in the decimal branch. The
                                // whole-number branch overwrites both factors.
                                double factor2 = this.valor_y1;
                                // This mirrors the x branch, applied to the y coefficients: whole
                                // numbers use calcular_mcm, and decimals use cross-multiplication.
                                if (this.valor_y1 % 1 == 0 && this.valor_y2 % 1 == 0) {
                                    double mcm = calcular_mcm((int) Math.abs(this.valor_y1), (int) Math.abs(this.valor_y2));
                                    factor1 = mcm / this.valor_y1;
                                    factor2 = mcm / this.valor_y2;
                                } else {
                                    factor1 = this.valor_y2;
                                }
                                // This mirrors line 125 for y. After the flip the scaled y
                                // coefficients are opposite, so their sum at line 323 leaves only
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
                                // In this branch the "new system" heading is appended before the
                                // scaling. It contains no numbers, so the output matches the x
                                // branch.
                                calculo = calculo + abro + cierro;
                                calculo = calculo + abro_mediano + " \\color{#006783}{"
                                        + tildes_y_espacios(getResources().getString(R.string.nuevo_sistema_2x2)) + "}" + cierro;
                                // The scaling is in place, and everything below reads the scaled
                                // coefficients.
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
                                // The y terms are shown in red because they are the terms about to
                                // cancel.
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
                                // valor_y1 + valor_y2 is zero by construction, so only x
                                // coefficients and constants are summed.
                                double suma_x = this.valor_x1 + this.valor_x2;
                                double xdc = this.valor_igual1 + this.valor_igual2;
                                String coef_suma = suma_x == 1.0 ? ""
                                        : suma_x == -1.0 ? "-" : verificar_redondeo(suma_x, String.valueOf(suma_x), true);
                                calculo = calculo + abro + coef_suma + "x = "
                                        + verificar_redondeo(xdc, String.valueOf(xdc), true) + cierro;
                                calculo = calculo + abro + cierro;
                                calculo = calculo + abro_mediano + tildes_y_espacios(getResources().getString(R.string.despejox)).replace("\\space x", "\\space \\color{red}{x}") + cierro;
                                // A zero x sum means the rows were proportional. Whether the
                                // constant is zero then decides between infinitely many solutions
                                // and none, using exact comparison.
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
                                    // A sum of exactly 1 already isolates x, so the division rows
                                    // are skipped.
                                    if (suma_x == 1.0) {
                                        calculo = calculo + abro + " \\color{red}{ x = "
                                                + verificar_redondeo(xdc, String.valueOf(xdc), true) + " } " + cierro;
                                    } else {
                                        calculo = calculo + abro + verificar_redondeo(suma_x, String.valueOf(suma_x), true)
                                                + " \\color{red}{x} = " + verificar_redondeo(xdc, String.valueOf(xdc), true) + cierro;
                                        calculo = calculo + abro + " \\color{red}{x} = \\dfrac{"
                                                + verificar_redondeo(xdc, String.valueOf(xdc), true) + "}{"
                                                + verificar_redondeo(suma_x, String.valueOf(suma_x), true) + "}" + cierro;
                                        // From here xdc holds the value of x, which the
                                        // substitution into the first equation uses.
                                        xdc = xdc / suma_x;
                                        calculo = calculo + abro + " \\color{red}{ x = "
                                                + verificar_redondeo(xdc, String.valueOf(xdc), true) + " } " + cierro;
                                    }
                                    calculo = calculo + abro + cierro;
                                    calculo = calculo + abro_mediano + "\\color{#006783}{"
                                            + tildes_y_espacios(getResources().getString(R.string.reemplazo_valor_de))
                                            + " } \\space \\color{red}{x} " + cierro;
                                    // The sign and shorthand are rebuilt from the scaled first
                                    // equation, which is the one substituted into.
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
                                    // y is computed from the scaled first equation. Its y
                                    // coefficient is nonzero because both valor_y1 and factor1 are
                                    // nonzero.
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
                            // despeje_rapido takes its arguments grouped by kind: both x
                            // coefficients, then both y coefficients, then both constants. This is
                            // not equation order, so keep it when adding callers.
                            calculo = calculo + despeje_rapido(this.valor_x1, this.valor_x2, this.valor_y1, this.valor_y2,
                                    this.valor_igual1, this.valor_igual2);
                        }
                        break;
                    }
                    case 2: {
                        // This flag controls whether the final substitution block runs. It goes
                        // false only when the equated coefficient of the solved variable is zero.
                        boolean igualacion = true;
                        // Isolating a variable divides by its coefficient in both equations, so
                        // any zero coefficient goes to despeje_rapido.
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
                            // When trabajar_x is true, x is isolated in both equations and the two
                            // expressions are equated to find y. When it is false, y is isolated
                            // and x is found.
                            if (trabajar_x) {
                                calculo = calculo +abro_mediano+"\\color{#006783}{"
                                        + tildes_y_espacios(getResources().getString(R.string.primeraecuacion))+"}" + cierro;
                                calculo = calculo +abro_mediano+ tildes_y_espacios(getResources().getString(R.string.despejox)).replace("\\space x", "\\space \\color{red}{x}")+ cierro;
                                // These two strings are reused for several coefficients in turn,
                                // so they must be rebuilt before each row that uses them.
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
                                // The y term changes side, so its sign is inverted. Example: 2x +
                                // 3y = 8 becomes 2x = 8 - 3 y.
                                if (menos1.contains("+")) menos2 = "-" + construcciondenumero;
                                else menos2 = "+" + construcciondenumero;

                                calculo = calculo +abro + construcciondenumero1 + " \\color{red}{ x } = "
                                        +verificar_redondeo(valor_igual1, String.valueOf(valor_igual1),true)+menos2+" y "+cierro;

                                // The fraction row appears only when x has a coefficient other
                                // than 1. When the coefficient is -1 the denominator is written as
                                // -1.
                                if (construcciondenumero1.equals("-")) {
                                    calculo = calculo +abro + " \\color{red}{ x } = \\dfrac{ "
                                            +verificar_redondeo(valor_igual1, String.valueOf(valor_igual1),true)+menos2+" y  }{ -1 } "+cierro;
                                } else if (!construcciondenumero1.equals("")) {
                                    calculo = calculo +abro + " \\color{red}{ x } = \\dfrac{ "
                                            +verificar_redondeo(valor_igual1, String.valueOf(valor_igual1),true)+menos2+" y  }{ "+construcciondenumero1+" } "+cierro;
                                }
                                // The first equation's x shorthand is kept here because
                                // construcciondenumero1 is overwritten for the second equation.
                                String coef_x1 = construcciondenumero1;

                                double xdc, xdy;
                                // x = c1/x1 + (-y1/x1)·y. For 2x+3y=8 that is x = 4 - 1.5y.
                                xdc = redondearDecimales(this.valor_igual1 / this.valor_x1, 3);
                                xdy = redondearDecimales(this.valor_y1 * -1 / this.valor_x1, 3);
                                String signo_xdy, coef_xdy;
                                // A non-negative y coefficient needs an explicit plus. A negative
                                // one prints its own minus.
                                if (xdy >= 0) signo_xdy = " + ";
                                else signo_xdy = "";
                                // The ±1 shorthand compares against the processed value, so a
                                // quotient that becomes exactly 1 also prints as a bare y.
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
                                xdc2 = redondearDecimales(this.valor_igual2 / this.valor_x2, 3);
                                xdy2 = redondearDecimales(this.valor_y2 * -1 / this.valor_x2, 3);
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
                                // Both isolated forms of x are set equal. Each side is rebuilt
                                // from the values computed above, not from the original
                                // coefficients.
                                calculo = calculo +abro+ verificar_redondeo(xdc, String.valueOf(xdc),true)+signo_xdy+ coef_xdy + " \\color{red}{y}  = "
                                        + verificar_redondeo(xdc2, String.valueOf(xdc2),true) + signo_xdy2 + coef_xdy2 +" \\color{red}{y} " + cierro;
                                calculo = calculo +abro_mediano+ tildes_y_espacios(getResources().getString(R.string.despejoy)).replace("\\space y", "\\space \\color{red}{y}")+ cierro;
                                // The first constant moves to the right, so it is negated. menos1
                                // holds the sign shown before it.
                                double menos_xdc = xdc * -1;
                                if (menos_xdc >= 0) menos1 = " + ";
                                else menos1 = "";
                                // The y term from the right side moves to the left, so it is
                                // negated. menos2 holds the sign shown before it.
                                double menos_xdy2 = xdy2 * -1;
                                if (menos_xdy2 >= 0) menos2 = " + ";
                                else menos2 = "";
                                if (menos_xdy2 == 1.0) construcciondenumero = "";
                                else if (menos_xdy2 == -1.0) construcciondenumero = "-";
                                else construcciondenumero = verificar_redondeo(menos_xdy2, String.valueOf(menos_xdy2),true);
                                calculo = calculo +abro + coef_xdy +" \\color{red}{y} " + menos2 + construcciondenumero +" \\color{red}{y}  = "
                                        + verificar_redondeo(xdc2, String.valueOf(xdc2),true) + menos1
                                        + verificar_redondeo(menos_xdc, String.valueOf(menos_xdc),true) + cierro;
                                // The two isolated forms of x are set equal, with y terms
                                // collected on the left and constants on the right. Example:
                                // 2x+3y=8 gives x = 4 - 1.5y, and 4x+y=6 gives x = 1.5 - 0.25y. So
                                // coef_total = -1.5 + 0.25 = -1.25, termino = 1.5 - 4 = -2.5, and
                                // y = 2.
                                double coef_total = redondearDecimales(xdy + menos_xdy2, 3);
                                double termino = redondearDecimales(menos_xdc + xdc2, 3);
                                if (coef_total == 1.0) construcciondenumero = "";
                                else if (coef_total == -1.0) construcciondenumero = "-";
                                else construcciondenumero = verificar_redondeo(coef_total, String.valueOf(coef_total),true);
                                // The collected equation is printed before the zero and ±1 cases
                                // are decided below.
                                calculo = calculo +abro + construcciondenumero +" \\color{red}{y}  = "
                                        + verificar_redondeo(termino, String.valueOf(termino),true) + cierro;
                                // A coefficient of -1 gets a literal -1 denominator. A coefficient
                                // of 1 gets no fraction row at all.
                                if (coef_total == -1)
                                    calculo = calculo + abro + " \\color{red}{y}  = \\dfrac{ "
                                            +verificar_redondeo(termino, String.valueOf(termino),true)+" }{ -1 } "+cierro;
                                else if (coef_total != 1)
                                    calculo = calculo + abro + " \\color{red}{y}  = \\dfrac{ "
                                            +verificar_redondeo(termino, String.valueOf(termino),true)
                                            +" }{ "+construcciondenumero+" } "+cierro;
                                double ydy;
                                // A coefficient of 1 already gives y, so no division is done.
                                if (coef_total == 1) {
                                    ydy = redondearDecimales(termino, 3);
                                } else if (coef_total == 0) {
                                    // igualacion = false suppresses the substitution and final
                                    // solution block at line 574, because there is no single y to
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
                                    // The 0 only satisfies Java's definite assignment for ydy.
                                    // Because igualacion is false, it is never printed or used.
                                    ydy = 0;
                                } else {
                                    // Both operands and the quotient go through
                                    // redondearDecimales(…, 3). So y here is built from processed
                                    // intermediates, not from the raw quotients used by
                                    // substitution (case 3).
                                    ydy = redondearDecimales(redondearDecimales(termino, 3) / redondearDecimales(coef_total, 3), 3);
                                    calculo = calculo + abro + "  \\color{red}{y = "
                                            + verificar_redondeo(ydy, String.valueOf(ydy),true) + " } " + cierro;
                                }
                                // This block runs only when a single y was found, and it
                                // substitutes y into the first, unscaled equation.
                                if (igualacion) {
                                    calculo = calculo + abro + cierro;
                                    calculo = calculo + abro_mediano + "\\color{#006783}{"
                                            + tildes_y_espacios(getResources().getString(R.string.reemplazo_valor_de)) + " } \\space \\color{red}{y} " + cierro;
                                    calculo = calculo + abro_mediano + "\\color{#006783}{"
                                            + tildes_y_espacios(getResources().getString(R.string.primeraecuacion)) + " } " + cierro;
                                    // The sign is rebuilt because menos1 was reused for other
                                    // terms during the equating steps.
                                    if (this.valor_y1 >= 0) menos1 = " + ";
                                    else menos1 = "";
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
                                    // The sign comes from y1·y, the product printed on this row.
                                    if (this.valor_y1 * ydy >= 0) menos2 = " + ";
                                    else menos2 = "";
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
                                    // When x1 is 1 the result row is in red, because it is already
                                    // the final value of x.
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
                                    // constant c1/x1 from line 470.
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
                                calculo = calculo +abro_mediano+"\\color{#006783}{"
                                        + tildes_y_espacios(getResources().getString(R.string.primeraecuacion))+"}" + cierro;
                                calculo = calculo +abro_mediano+ tildes_y_espacios(getResources().getString(R.string.despejoy)).replace("\\space y", "\\space \\color{red}{y}")+ cierro;
                                String construcciondenumero1, construcciondenumero;
                                if (this.valor_y1 >= 0) menos1 = " + ";
                                else menos1 = "";
                                // The sign in front of the y1 term is saved here because menos1 is
                                // reused below for the sign of -x1. Line 802 needs the original
                                // sign when it reprints the first equation.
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
                                // Moving the x term to the right negates it, so the sign is taken
                                // from -x1.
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


                                // In this branch the quotients are not passed through
                                // redondearDecimales. Only the collected coefficient and constant
                                // at lines 752 and 753 are.
                                double ydc, xdy;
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
                                // line 678.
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

                                // Setting both expressions for y equal leaves an equation in x
                                // alone.
                                calculo = calculo +abro+ verificar_redondeo(ydc, String.valueOf(ydc),true)+signo_xdy+ construcciondenumero2 + " \\color{red}{x}  = "
                                        + verificar_redondeo(ydc2, String.valueOf(ydc2),true) + menos2 + construcciondenumero2_2 +"\\color{red}{x} " + cierro;
                                calculo = calculo +abro_mediano+ tildes_y_espacios(getResources().getString(R.string.despejox)).replace("\\space x", "\\space \\color{red}{x}")+ cierro;
                                // The first constant moves to the right, and the second x term
                                // moves to the left, so both are negated.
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
                                // coef_total = (-x1/y1) - (-x2/y2) and xdc = c2/y2 - c1/y1.
                                // Example: for x+2y=5 and 3x+4y=11, this gives -0.5 + 0.75 = 0.25
                                // and 2.75 - 2.5 = 0.25, so x = 1.
                                double coef_total = redondearDecimales(xdy + menos_xdy2, 3);
                                // xdc starts as the collected constant. It becomes x only after
                                // the division at line 784, or immediately when coef_total is 1.
                                double xdc = redondearDecimales(menos_ydc + ydc2, 3);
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

                                // When coef_total is 1, xdc is already x and no division is
                                // needed.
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
                                        // This value is never shown, because igualacion is false
                                        // and the substitution block is skipped.
                                        xdc = 0;
                                    } else {
                                        xdc = redondearDecimales(xdc / coef_total, 3);
                                        calculo = calculo + abro + " \\color{red}{x = "+verificar_redondeo(xdc, String.valueOf(xdc),true)+" } "+cierro;
                                    }
                                }
                                // x is substituted into the first, unscaled equation to find y.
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
                                    // This sign string has no surrounding spaces, unlike the " + "
                                    // used elsewhere.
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

                                    // xdy is reused here and now holds the final y.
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
                    case 3: {
                        // Substitution divides by the coefficient it isolates, so any zero
                        // coefficient goes to despeje_rapido.
                        if (this.valor_y1 == 0 || this.valor_x1 == 0 || this.valor_x2 == 0 || this.valor_y2 == 0) {
                            calculo = calculo + despeje_rapido(this.valor_x1, this.valor_x2, this.valor_y1, this.valor_y2,
                                    this.valor_igual1, this.valor_igual2);
                        } else {
                            calculo = calculo +abro_mediano+"\\color{#006783}{"
                                    + tildes_y_espacios(getResources().getString(R.string.sustitucion)) + "}" + cierro;
                            calculo = calculo + abro + " \\space " + cierro;
                            // When trabajar_x is true, x is isolated from the first equation and
                            // substituted into the second. When it is false, y is isolated
                            // instead.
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
                                // The y term moves to the right side, so its sign is inverted.
                                // Example: 2x + 3y = 8 becomes 2x = 8 - 3 y.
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
                                // These quotients are used unprocessed, unlike equalization, which
                                // passes them through redondearDecimales.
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
                                // The default "" covers x2 == 1. Only -1 and other values replace
                                // it.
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
                                // Distributing x2 over the substituted expression. Example: x = 4
                                // - 1.5y into 4x + y = 6 gives xdc = 16 and xdy = -6.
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
                                // The y terms are combined. Example: -6 + 1 = -5.
                                xdy = xdy + this.valor_y2;
                                if (xdy >= 0) menos2 = " + ";
                                else menos2 = "";
                                if (xdy == 1.0) construcciondenumero = "";
                                else if (xdy == -1.0) construcciondenumero = "-";
                                else construcciondenumero = verificar_redondeo(xdy, String.valueOf(xdy),true);

                                calculo = calculo +abro_mediano + verificar_redondeo(xdc, String.valueOf(xdc),true)
                                        + menos2 + construcciondenumero + " \\color{red}{y} = "
                                        + verificar_redondeo(valor_igual2, String.valueOf(valor_igual2),true) + cierro;
                                // The constant moves to the right side. Example: 6 - 16 = -10, and
                                // -10 / -5 gives y = 2.
                                double ydc = this.valor_igual2 - xdc;
                                calculo = calculo +abro_mediano + construcciondenumero + " \\color{red}{y} = "
                                        + verificar_redondeo(ydc, String.valueOf(ydc),true) + cierro;
                                // When xdy is exactly 1, ydc is already y, so no division is shown
                                // or done.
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
                                        ydc = 0;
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
                                // is nonzero, as line 855 ensures. Example: (8 - 3·2)/2 = 1.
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
                                // Distributing y2 over the substituted expression. Example: x+2y=5
                                // gives y = 2.5 - 0.5x. Put into 3x + 4y = 11, this gives ydc = 10
                                // and xdy = -2.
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
                                // The x terms are combined. Example: -2 + 3 = 1.
                                xdy = xdy + this.valor_x2;
                                if (xdy >= 0) menos2 = " + ";
                                else menos2 = "";
                                if (xdy == 1.0) construcciondenumero = "";
                                else if (xdy == -1.0) construcciondenumero = "-";
                                else construcciondenumero = verificar_redondeo(xdy, String.valueOf(xdy),true);

                                calculo = calculo +abro_mediano + verificar_redondeo(ydc, String.valueOf(ydc),true)
                                        + menos2 + construcciondenumero + " \\color{red}{x}  = "
                                        + verificar_redondeo(valor_igual2, String.valueOf(valor_igual2),true) + cierro;
                                // The constant moves to the right side. Example: 11 - 10 = 1.
                                double xdc = this.valor_igual2 - ydc;
                                calculo = calculo +abro_mediano + construcciondenumero + " \\color{red}{x} = "
                                        + verificar_redondeo(xdc, String.valueOf(xdc),true) + cierro;
                                // With a coefficient of exactly 1, xdc already holds x. Example: x
                                // = 1.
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
                                    xdc = 0;
                                } else {
                                    if (xdy == -1)
                                        calculo = calculo + abro_mediano + " \\color{red}{x} = \\dfrac{ "
                                                + verificar_redondeo(xdc, String.valueOf(xdc),true)+"}{-1}" + cierro;
                                    else
                                        calculo = calculo + abro_mediano + " \\color{red}{x} = \\dfrac{ "
                                                + verificar_redondeo(xdc, String.valueOf(xdc),true)+"}{"+construcciondenumero+"}" + cierro;

                                    // xdy is nonzero here because the zero case was handled above.
                                    xdc = (xdc / xdy);
                                    calculo = calculo + abro + " \\color{red}{x} = "+verificar_redondeo(xdc, String.valueOf(xdc),true) + cierro;
                                }
                                calculo = calculo+abro + cierro;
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

                                // y comes from the first equation. valor_y1 is nonzero, as line
                                // 855 ensures. Example: (5 - 1·1)/2 = 2.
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
                    // Cramer's rule has no zero-coefficient fallback. Zero entries only change the
                    // determinants.
                    case 4: {
                        // abro is set again to the same value as at line 56.
                        abro = abro_mediano;
                        calculo = calculo +abro_mediano+"\\color{#006783}{"+ tildes_y_espacios(getResources().getString(R.string.regladecramer))+"}" + cierro;
                        calculo = calculo +abro + cierro;
                        calculo = calculo +abro_mediano+"\\color{red}{"+ tildes_y_espacios(getResources().getString(R.string.encontrarmatrizdecoeficientes))+"}"+ cierro;
                        // The matrices are shown from the input text, while the determinants below
                        // are computed from valor_*. Only case 1 scales valor_*, so both agree
                        // here.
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
                        // This is the main determinant, x1·y2 - x2·y1. Example: 2x+3y=8 and 4x+y=6
                        // give 2·1 - 4·3 = -10.
                        double det = this.valor_x1 * this.valor_y2 - this.valor_x2 * this.valor_y1;

                        calculo = calculo +abro
                                + "det"+"("+ " \\color{red}{D}" +" ) = "+verificar_redondeo(det, String.valueOf(det),true)+ cierro;
                        calculo = calculo +abro + " \\space " + cierro;
                        calculo = calculo +abro
                                + "det"+"("+ " \\color{red}{D_{x}}" +" ) = \\left( "+construir_ecua(casillasigual1)+" \\right) \\cdot \\left( "+construir_ecua(casillasy2)+" \\right) - \\left( "+construir_ecua(casillasigual2)+" \\right) \\cdot \\left( "+construir_ecua(casillasy1)+" \\right) "
                                + cierro;

                        // The constants replace the x column. Example: 8·1 - 6·3 = -10, so x = -10
                        // / -10 = 1.
                        double det_x = this.valor_igual1 * this.valor_y2 - this.valor_igual2 * this.valor_y1;
                        calculo = calculo +abro
                                + "det"+"("+ " \\color{red}{D_{x}}" +" ) = "+verificar_redondeo(det_x, String.valueOf(det_x),true)+ cierro;
                        calculo = calculo +abro + " \\space " + cierro;
                        calculo = calculo +abro
                                + "det"+"("+ " \\color{red}{D_{y}}" +" ) = \\left( "+construir_ecua(casillasx1)+" \\right) \\cdot \\left( "+construir_ecua(casillasigual2)+" \\right) - \\left( "+construir_ecua(casillasx2)+" \\right) \\cdot \\left( "+construir_ecua(casillasigual1)+" \\right) "
                                + cierro;
                        // The constants replace the y column. Example: 2·6 - 4·8 = -20, so y = -20
                        // / -10 = 2.
                        double det_y = this.valor_x1 * this.valor_igual2 - this.valor_x2 * this.valor_igual1;

                        calculo = calculo +abro
                                + "det"+"("+ " \\color{red}{D_{y}}" +" ) = "+verificar_redondeo(det_y, String.valueOf(det_y),true)+ cierro;

                        // An exact zero determinant means there is no unique solution. All three
                        // determinants zero means infinitely many solutions. Otherwise, any
                        // nonzero x or y determinant means none.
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
                            // det is nonzero in this branch, so the divisions are defined.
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
                    // The graph panel that was hidden at line 31 is shown only for this method.
                    // The solution rows for it were already appended from xf and yf.
                    case 5: {
                        hoja_grafica.setVisibility(View.VISIBLE);

                            graficar();

                        break;
                    }
                    // Other metodo values add no steps, so only the stated equations and the
                    // spacer are displayed.
                    default:

                        break;
                }
            }
        // This runs on every path, including the rejected ones, where calculo is still empty.
        calculo_sistema.setText(calculo);
        tablero_resuelto.fullScroll(ScrollView.FOCUS_UP);
        scroolToMitad();
        lanzar_publicidad();
    }

}

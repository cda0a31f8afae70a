/*
 * Calls MainActivity's helpers directly and checks the edge cases of its solvers: despeje_rapido
 * on systems with zero coefficients, systems with no or infinitely many solutions under every
 * method, rounding and root simplification, parsing of stored boxes, and the LCM. The methods are
 * instance methods, so each test first builds an activity through Robolectric. despejar reduces
 * despeje_rapido's steps to a short verdict, which keeps the expected values readable.
 */
package com.obrador.lineal.algebra.ecuaciones.sistema.calculadora.escobar.sistemadeecuaciones2x2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReglasTest {

    static MainActivity actividad() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The verdict that despeje_rapido's steps end with, for a x + c y = e, b x + d y = f. */
    static String despejar(MainActivity a, double valor_a, double valor_c, double valor_e, double valor_b, double valor_d, double valor_f) {
        // despeje_rapido takes both x coefficients, then both y ones, then both constants, while
        // despejar takes its arguments row by row, so they are reordered here.
        String pasos = a.despeje_rapido(valor_a, valor_b, valor_c, valor_d, valor_e, valor_f);
        if (pasos.contains("Infinitas")) { return "infinitas"; }
        if (pasos.contains("No \\space hay")) { return "ninguna"; }
        // Splitting on "$$" leaves x's line third from last and y's line last, with the empty
        // piece between their "$$$$" in the middle.
        String[] filas = pasos.split("\\$\\$");
        return (filas[filas.length - 3] + ", " + filas[filas.length - 1]).replace("\\normalsize{ \\mathsf{  ", "").replace(" }}", "");
    }

    @Test
    public void despeje_rapido_en_cada_orden_de_ceros() {
        MainActivity a = actividad();
        // The first equation gives one unknown, the second has both.
        assertEquals("x = 3, y = 2", despejar(a, 0, 2, 4, 1, 1, 5));
        assertEquals("x = 0, y = 2", despejar(a, 2, 0, 0, 1, 3, 6));
        // The first has both, the second gives one.
        assertEquals("x = 0, y = 1.5", despejar(a, 1, 2, 3, 2, 0, 0));
        // 4y = -2 gives y = -0.5, then x = 3 - 2·(-0.5) = 4.
        assertEquals("x = 4, y = -0.5", despejar(a, 1, 2, 3, 0, 4, -2));
        // Each gives a different unknown.
        assertEquals("x = 2, y = 2", despejar(a, 2, 0, 4, 0, 3, 6));
        assertEquals("x = 3, y = -2", despejar(a, 0, 1, -2, 1, 0, 3));
        // Both give the same unknown.
        assertEquals("infinitas", despejar(a, 0, 2, 4, 0, 3, 6));
        assertEquals("ninguna", despejar(a, 0, 2, 4, 0, 3, 9));
        assertEquals("infinitas", despejar(a, 2, 0, 4, 3, 0, 6));
        assertEquals("ninguna", despejar(a, 2, 0, 4, 3, 0, 7));
    }

    @Test
    public void sin_solucion_unica_cada_metodo_lo_dice_y_no_da_solucion() {
        for (int[] metodo : new int[][]{{R.id.eliminacion, 0}, {R.id.eliminacion, 1}, {R.id.igualacion, 0}, {R.id.igualacion, 1},
                {R.id.sustitucion, 0}, {R.id.sustitucion, 1}, {R.id.cramer, -1}, {R.id.grafico, -1}}) {
            // x + y = 2 against 2x + 2y = 5 is parallel, and against 2x + 2y = 4 it is the same
            // line; the rows differ as written, so the equal-rows check does not catch them.
            String ninguna = MainActivityTest.resolver(metodo[0], metodo[1], 1, 1, 2, 2, 2, 5);
            String infinitas = MainActivityTest.resolver(metodo[0], metodo[1], 1, 1, 2, 2, 2, 4);
            assertTrue(ninguna.contains("No \\space hay \\space soluci") && !ninguna.contains("Soluci \\acute{o} n \\space del"));
            assertTrue(infinitas.contains("Infinitas \\space soluciones") && !infinitas.contains("Soluci \\acute{o} n \\space del"));
        }
    }

    @Test
    public void verificar_redondeo_con_enteros_cercanos_decimales_y_raices() {
        MainActivity a = actividad();
        // 2.996 and -4.008 snap to the nearby integers, while 2.95 and 0.5 stay as decimals.
        assertEquals("3", a.verificar_redondeo(2.996, "2.996", true));
        assertEquals("-4", a.verificar_redondeo(-4.008, "-4.008", true));
        assertEquals("2.95", a.verificar_redondeo(2.95, "2.95", true));
        assertEquals("0.5", a.verificar_redondeo(0.5, "0.5", true));
        // Trailing noise is cut, leaving three decimals.
        assertEquals("1.882", a.verificar_redondeo(1.8820000001, "1.8820000001", true));
        // With the flag on, multiples of square roots are shown as roots: 6√2 and -√12 = -2√3;
        // with it off, the same 6√2 prints as 8.485.
        assertEquals("\\sqrt{2}", a.verificar_redondeo(Math.sqrt(2), String.valueOf(Math.sqrt(2)), true));
        assertEquals("6\\sqrt{2}", a.verificar_redondeo(6 * Math.sqrt(2), String.valueOf(6 * Math.sqrt(2)), true));
        assertEquals("-2\\sqrt{3}", a.verificar_redondeo(-Math.sqrt(12), String.valueOf(-Math.sqrt(12)), true));
        assertEquals("8.485", a.verificar_redondeo(6 * Math.sqrt(2), String.valueOf(6 * Math.sqrt(2)), false));
        // 7 and 3 have no square factor, so the result is empty; 48 = 16·3 gives 4√3 and 180 =
        // 36·5 gives 6√5.
        assertEquals("", a.simplificar_raiz_cuadrada("7.0"));
        assertEquals("", a.simplificar_raiz_cuadrada("3.0"));
        assertEquals("4\\sqrt{3}", a.simplificar_raiz_cuadrada("48.0"));
        assertEquals("6\\sqrt{5}", a.simplificar_raiz_cuadrada("180.0"));
    }

    @Test
    public void valor_ecua_y_construir_ecua_en_las_seis_formas() {
        MainActivity a = actividad();
        // Each row has the ten fields that a stored box splits into around "casilla": six parts, a
        // form number from 1 to 6, then three ±1 fields.
        String[][] casillas = {
                {"3", "", "", "", "", "", "1", "-1", "1", "1"},
                {"", "", "", "", "", "", "1", "1", "1", "1"},
                {"2", "8", "", "", "", "", "2", "1", "1", "1"},
                {"", "9", "4", "", "", "", "3", "1", "1", "1"},
                {"1", "1", "4", "2", "", "", "4", "1", "-1", "1"},
                {"3", "", "", "4", "", "", "4", "-1", "1", "1"},
                {"1", "", "", "2", "9", "", "5", "1", "1", "1"},
                {"2", "", "", "1", "9", "4", "6", "1", "1", "1"}};
        String[] textos = {"-3", "0", "2\\sqrt{8}", "\\sqrt{\\frac{9}{4}}", "\\frac{1\\sqrt{-\\frac{1}{4}}}{2}", "-\\frac{3}{4}",
                "\\frac{1}{2\\sqrt{9}}", "\\frac{2}{1\\sqrt{\\frac{9}{4}}}"};
        // Compared with zero delta, so valor_ecua's result must equal these four-decimal values
        // exactly, such as 2√8 = 5.6569 and 1/6 = 0.1667.
        double[] valores = {-3, 0, 5.6569, 1.5, 0.25, -0.75, 0.1667, 1.3333};
        for (int i = 0; i < casillas.length; i++) {
            assertEquals(textos[i], a.construir_ecua(casillas[i]));
            assertEquals(valores[i], a.valor_ecua(casillas[i]), 0);
        }
    }

    @Test
    public void calcular_mcm_y_la_eliminacion_con_decimales() {
        MainActivity a = actividad();
        // Checks the LCM on a shared factor (4, 6), a larger one (8, 12), coprimes (7, 5) and the
        // trivial case (1, 1).
        assertEquals(12, a.calcular_mcm(4, 6), 0);
        assertEquals(24, a.calcular_mcm(8, 12), 0);
        assertEquals(35, a.calcular_mcm(7, 5), 0);
        assertEquals(1, a.calcular_mcm(1, 1), 0);
        // 1.5x + 2y = 5.5, 2.5x + y = 4.5: the rows are crossed, by -2.5 and 1.5.
        String pasos = MainActivityTest.resolver(R.id.eliminacion, 0, 1.5, 2, 5.5, 2.5, 1, 4.5);
        // Multiplying the first row by -2.5 and the second by 1.5 gives -3.75x and 3.75x, which
        // cancel without turning the decimals into integers first.
        assertTrue(pasos, pasos.contains("\\color{red}{-2.5}") && pasos.contains("\\color{blue}{1.5}"));
        MainActivityTest.solucion(pasos, "1", "2");
    }
}

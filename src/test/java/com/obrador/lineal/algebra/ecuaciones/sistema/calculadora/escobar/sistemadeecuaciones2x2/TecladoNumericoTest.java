/*
 * Exercises the numeric keyboard activity, opened as the main screen's x1 box opens it. Each key
 * press rebuilds the LaTeX display, and ok stores the value under casillas_teclado and finishes,
 * unless the value is rejected. abrir clears the display first, so every test starts from 0
 * whatever x1 holds. pulsar presses keys and returns only the expression inside the display's
 * wrapper. guardado reads back the stored string, whose fields follow the same layout as the main
 * screen's boxes.
 */
package com.obrador.lineal.algebra.ecuaciones.sistema.calculadora.escobar.sistemadeecuaciones2x2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TecladoNumericoTest {

    /** Opens the keyboard on x1 from the data board, as a tap does, and clears it. */
    static teclado_numerico abrir() {
        MainActivity actividad = Robolectric.buildActivity(MainActivity.class).setup().get();
        actividad.findViewById(R.id.pedirx1).performClick();
        // Robolectric only records the started intent; the keyboard is built from it so it
        // receives the same extras as in the app.
        teclado_numerico teclado = Robolectric.buildActivity(teclado_numerico.class, shadowOf(actividad).getNextStartedActivity()).setup().get();
        // Clearing first makes the starting display 0 whatever the stored x1 value is.
        teclado.findViewById(R.id.breset).performClick();
        return teclado;
    }

    /** Presses the keys and returns what the display then shows, without its $$\LARGE{ }$$. */
    static String pulsar(teclado_numerico teclado, int... teclas) {
        for (int tecla : teclas) { teclado.findViewById(tecla).performClick(); }
        String pantalla = MainActivityTest.texto(teclado, R.id.numero_teclado);
        // Cuts the fixed prefix and suffix by length, so the display must always carry that
        // wrapper.
        return pantalla.substring("$$\\LARGE{".length(), pantalla.length() - "}$$".length());
    }

    static String guardado() {
        // Returns null while nothing has been confirmed.
        return MainActivityTest.preferencias().getString("casillas_teclado", null);
    }

    @Test
    public void las_teclas_pasan_por_las_seis_formas_y_borrar_las_deshace() {
        teclado_numerico t = abrir();
        assertEquals("0", pulsar(t));
        assertEquals("2", pulsar(t, R.id.b2));
        // A root typed after a lone 1 drops the 1, showing √ with an empty radicand.
        assertEquals("\\sqrt{}", pulsar(t, R.id.breset, R.id.b1, R.id.braiz));
        assertEquals("2\\sqrt{3}", pulsar(t, R.id.breset, R.id.b2, R.id.braiz, R.id.b3));
        // Division after the root's digits puts the fraction inside the root.
        assertEquals("2\\sqrt{\\frac{3}{5}}", pulsar(t, R.id.bdivision, R.id.b5));
        assertEquals("\\frac{2\\sqrt{\\frac{3}{5}}}{7}", pulsar(t, R.id.bdivision, R.id.b7));
        // A root after the denominator's digits opens a root in the denominator.
        assertEquals("\\frac{2\\sqrt{\\frac{3}{5}}}{7\\sqrt{11}}", pulsar(t, R.id.braiz, R.id.b1, R.id.b1));
        assertEquals("\\frac{2\\sqrt{\\frac{3}{5}}}{7\\sqrt{\\frac{11}{3}}}", pulsar(t, R.id.bdivision, R.id.b3));
        // Backspace empties each field, then steps back to the deepest form still filled.
        assertEquals("\\frac{2\\sqrt{\\frac{3}{5}}}{7\\sqrt{\\frac{11}{}}}", pulsar(t, R.id.bborrar));
        assertEquals("\\frac{2\\sqrt{\\frac{3}{5}}}{7\\sqrt{1}}", pulsar(t, R.id.bborrar, R.id.bborrar));
        assertEquals("\\frac{2\\sqrt{\\frac{3}{5}}}{7}", pulsar(t, R.id.bborrar, R.id.bborrar));
        assertEquals("2\\sqrt{\\frac{3}{5}}", pulsar(t, R.id.bborrar, R.id.bborrar));
        assertEquals("2\\sqrt{3}", pulsar(t, R.id.bborrar, R.id.bborrar));
        assertEquals("2", pulsar(t, R.id.bborrar, R.id.bborrar));
        // The sign key toggles a minus in front of the whole expression.
        assertEquals("-2", pulsar(t, R.id.bsigno));
        assertEquals("0", pulsar(t, R.id.breset));
    }

    @Test
    public void punto_signo_largo_y_teclas_que_el_tipo_rechaza() {
        teclado_numerico t = abrir();
        // A lone point gets a leading 0, and a second point is ignored.
        assertEquals("0.5", pulsar(t, R.id.bcoma, R.id.b5, R.id.bcoma));
        assertEquals("-0.5", pulsar(t, R.id.bsigno));
        assertEquals("0.5", pulsar(t, R.id.bsigno));
        // An ignored second point shows no toast, unlike the keys rejected below.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals("123456789", pulsar(t, R.id.breset, R.id.b1, R.id.b2, R.id.b3, R.id.b4, R.id.b5, R.id.b6, R.id.b7, R.id.b8, R.id.b9));
        // Nine digits are the limit; a tenth is refused with a toast and the display is unchanged.
        assertEquals("123456789", pulsar(t, R.id.b1));
        assertEquals("Número muy largo", ShadowToast.getTextOfLatestToast());
        // The root-sign keys are for complex numbers only; the boxes ask for real ones.
        assertEquals("123456789", pulsar(t, R.id.bsignoraiz1));
        assertEquals("Tecla no válida para este dato", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void listo_guarda_los_valores_validos_y_rechaza_un_denominador_cero() {
        teclado_numerico t = abrir();
        pulsar(t, R.id.b3, R.id.bdivision, R.id.b0, R.id.bok);
        // 3/0 is refused on ok, and the keyboard stays open for editing.
        assertEquals("Indeterminado: un denominador es cero", ShadowToast.getTextOfLatestToast());
        assertFalse(t.isFinishing());
        // A 0 before the denominator's root is cleared, as one before the numerator's is.
        assertEquals("\\frac{3}{\\sqrt{2}}", pulsar(t, R.id.braiz, R.id.b2));
        pulsar(t, R.id.bok);
        assertTrue(t.isFinishing());
        // The 3 is in the first field, the radicand 2 in the fifth, and the form field is 5.
        assertEquals("3casillacasillacasillacasilla2casillacasilla5casilla1casilla1casilla1", guardado());

        // "3." with the sign stores 3 with the sign field -1.
        pulsar(t = abrir(), R.id.b3, R.id.bcoma, R.id.bsigno, R.id.bok);
        assertEquals("3casillacasillacasillacasillacasillacasilla1casilla-1casilla1casilla1", guardado());
        // ".0" with the sign is stored as plain 0 with the sign field 1, so zero never carries a
        // minus.
        pulsar(t = abrir(), R.id.bcoma, R.id.b0, R.id.bsigno, R.id.bok);
        assertEquals("0casillacasillacasillacasillacasillacasilla1casilla1casilla1casilla1", guardado());
        // A zero radicand makes the value 0; an empty denominator steps back to the numerator.
        pulsar(t = abrir(), R.id.b5, R.id.braiz, R.id.b0, R.id.bok);
        assertEquals("0casillacasillacasillacasillacasillacasilla1casilla1casilla1casilla1", guardado());
        // The second division on an empty denominator steps back to 5√2, stored as form 2.
        pulsar(t = abrir(), R.id.b5, R.id.braiz, R.id.b2, R.id.bdivision, R.id.bdivision, R.id.bok);
        assertEquals("5casilla2casillacasillacasillacasillacasilla2casilla1casilla1casilla1", guardado());
        // A keyboard asked for a complex number confirms as well.
        MainActivityTest.preferencias().edit().putString("tipo_dato_teclado_1569874", "complejo").commit();
        t = Robolectric.buildActivity(teclado_numerico.class).setup().get();
        pulsar(t, R.id.breset, R.id.b7, R.id.bok);
        assertTrue(t.isFinishing());
        assertEquals("7casillacasillacasillacasillacasillacasilla1casilla1casilla1casilla1", guardado());
    }
}

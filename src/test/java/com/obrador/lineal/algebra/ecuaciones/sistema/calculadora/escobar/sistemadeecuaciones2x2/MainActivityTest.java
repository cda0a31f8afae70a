/*
 * Drives the main screen of the 2x2 system solver through Robolectric. Each test stores a system
 * in shared preferences, builds MainActivity on it, and taps a method's button. It then checks the
 * LaTeX steps, the drawn graph sheet, toasts, started intents or the ad counter. arrancar writes
 * the boxes before setup, so the new activity starts on them. resolver clicks, picks the variable
 * from the dialog list and drains the UI looper before it reads calculo_sistema. Preferences
 * persist across activities built within one test, which is how a keyboard edit reaches the main
 * screen and a fresh instance. contar clears the log each time, so every count covers only the
 * messages since the previous call.
 */
package com.obrador.lineal.algebra.ecuaciones.sistema.calculadora.escobar.sistemadeecuaciones2x2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.ump.ConsentInformation;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The preferences file that the activity also reads its boxes from; every helper below writes
     * and reads through it.
     */
    static SharedPreferences preferencias() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("kimimaro89", Context.MODE_PRIVATE);
    }

    /** A box holding a plain number, as the keyboard stores it. */
    static String casilla(double valor) {
        // Drops a trailing ".0" so whole numbers are stored bare: 5.0 becomes "5", and -1.5
        // becomes "1.5", since the sign is stored separately.
        String numero = String.valueOf(Math.abs(valor)).replaceAll("\\.0$", "");
        // The sign goes into its own field as "-1" or "1", so casilla(-1.5) is "1.5", the
        // separators, then "-1" in place of the first "1" that follows them.
        return numero + "casillacasillacasillacasillacasillacasilla1casilla" + (valor < 0 ? "-1" : "1") + "casilla1casilla1";
    }

    /** Saves the system x1 x + y1 y = igual1, x2 x + y2 y = igual2 and starts the app on it. */
    static ActivityController<MainActivity> arrancar(double... sistema) {
        // The key order matches the argument order, so arrancar(2, 3, 8, 4, 1, 6) stores 2x + 3y =
        // 8 and 4x + y = 6; at most six values fit.
        String[] claves = {"casillasx1", "casillasy1", "casillasigual1", "casillasx2", "casillasy2", "casillasigual2"};
        SharedPreferences.Editor editor = preferencias().edit();
        // Keys past the values given keep what is stored, so arrancar() with no values starts on
        // whatever system is already saved.
        for (int i = 0; i < sistema.length; i++) { editor.putString(claves[i], casilla(sistema[i])); }
        // commit writes synchronously, so the values are in place before the activity below is
        // created and reads them.
        editor.commit();
        // The controller is returned, not just the activity, so a test can drive later lifecycle
        // steps such as pause and resume.
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    static String texto(android.app.Activity actividad, int id) {
        return ((TextView) actividad.findViewById(id)).getText().toString();
    }

    /** Taps a method's button and, when it asks, the variable (0 x, 1 y); returns the steps. */
    static String resolver(MainActivity actividad, int boton, int variable) {
        // For elimination, equalisation and substitution the click opens the variable list that
        // mivariable holds, and the chosen row decides which unknown is worked on.
        actividad.findViewById(boton).performClick();
        // A variable of -1 skips the list, for Cramer and the graph, which ask for no variable.
        if (variable >= 0) {
            ListView lista = actividad.mivariable.getListView();
            // The adapter's own view for that row is passed, so the click reaches the list's
            // listener with a real view, position and id.
            lista.performItemClick(lista.getAdapter().getView(variable, null, lista), variable, variable);
        }
        // Runs queued and delayed UI tasks so any posted work that fills the steps has finished
        // before the text is read.
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        return texto(actividad, R.id.calculo_sistema);
    }

    /**
     * Starts a fresh activity on the given system first, for tests that need only the resulting
     * steps.
     */
    static String resolver(int boton, int variable, double... sistema) {
        return resolver(arrancar(sistema).get(), boton, variable);
    }

    /**
     * Checks the heading and the exact LaTeX of both lines, with x's line directly followed by
     * y's; values must match as printed, so "1" passes where "1.0" would not.
     */
    static void solucion(String pasos, String x, String y) {
        assertTrue(pasos, pasos.contains("Soluci \\acute{o} n \\space del \\space sistema"));
        assertTrue(pasos, pasos.contains("{  x = " + x + " }}$$$$\\normalsize{ \\mathsf{  y = " + y + " }}$$"));
    }

    /** How many times the app logged this message since the last count. */
    static int contar(String mensaje) {
        // Only messages equal to the given text under the tag "TAG" are counted.
        int veces = 0;
        for (ShadowLog.LogItem linea : ShadowLog.getLogsForTag("TAG")) { veces += linea.msg.equals(mensaje) ? 1 : 0; }
        // Resetting makes counts non-cumulative: two calls in a row after one showing return 1 and
        // then 0.
        ShadowLog.reset();
        return veces;
    }

    /**
     * Puts exigir_formulario back to (false, 0), the values that the consent test changes, so
     * later tests do not start with them.
     */
    @After
    public void sin_formulario() {
        ConsentInformation.exigir_formulario(false, 0);
    }

    @Test
    public void arranque_muestra_las_casillas_guardadas_y_la_solucion() {
        // Only igual2 is written; the other five boxes show the activity's own starting values 1,
        // 3, 1, 2 and 4, as asserted below.
        preferencias().edit().putString("casillasigual2", casilla(5)).commit();
        MainActivity actividad = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals("$$1$$", texto(actividad, R.id.x1));
        assertEquals("$$3$$", texto(actividad, R.id.y1));
        assertEquals("$$1$$", texto(actividad, R.id.igual1));
        assertEquals("$$2$$", texto(actividad, R.id.x2));
        assertEquals("$$4$$", texto(actividad, R.id.y2));
        assertEquals("$$5$$", texto(actividad, R.id.igual2));
        // x + 3y = 1, 2x + 4y = 5: x = 5.5, y = -1.5
        String preview = texto(actividad, R.id.sistema_preview);
        // The trailing spaces keep, for instance, "x = 5.5" from also matching a longer number
        // that starts the same way.
        assertTrue(preview, preview.contains("x = 5.5 ") && preview.contains("y = -1.5 "));
    }

    @Test
    public void el_teclado_edita_una_casilla_que_se_guarda_y_rehace_la_vista_previa() {
        ActivityController<MainActivity> principal = arrancar();
        MainActivity actividad = principal.get();
        actividad.findViewById(R.id.pedirigual1).performClick();
        // The tap starts the keyboard as a separate activity; Robolectric only records the intent,
        // so the test builds the keyboard from it.
        Intent pedido = shadowOf(actividad).getNextStartedActivity();
        assertEquals(teclado_numerico.class.getName(), pedido.getComponent().getClassName());
        teclado_numerico teclado = Robolectric.buildActivity(teclado_numerico.class, pedido).setup().get();
        // The keyboard opens on the box's current value, 1 for igual1 here.
        assertEquals("$$\\LARGE{1}$$", texto(teclado, R.id.numero_teclado));

        // Reset, 6, fraction, 4 and sign give -6/4, kept as an unreduced fraction on both screens.
        for (int tecla : new int[]{R.id.breset, R.id.b6, R.id.bdivision, R.id.b4, R.id.bsigno}) {
            teclado.findViewById(tecla).performClick();
        }
        assertEquals("$$\\LARGE{-\\frac{6}{4}}$$", texto(teclado, R.id.numero_teclado));
        teclado.findViewById(R.id.bok).performClick();
        assertTrue(teclado.isFinishing());
        // Walks the main screen back to resumed, as on returning from the keyboard, so it re-reads
        // the box the keyboard saved.
        principal.pause().stop().restart().start().resume();

        assertEquals("$$-\\frac{6}{4}$$", texto(actividad, R.id.igual1));
        // x + 3y = -1.5, 2x + 4y = 2: x = 6, y = -2.5
        String preview = texto(actividad, R.id.sistema_preview);
        assertTrue(preview, preview.contains("x = 6 ") && preview.contains("y = -2.5 "));
        // A new instance shows the edited value too, so it was written to preferences and not only
        // to the open screen.
        MainActivity de_nuevo = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("$$-\\frac{6}{4}$$", texto(de_nuevo, R.id.igual1));
    }

    @Test
    public void eliminacion_por_x_por_y_y_con_un_coeficiente_cero() {
        // 2x + 3y = 8, 4x + y = 6: x = 1, y = 2
        String por_x = resolver(R.id.eliminacion, 0, 2, 3, 8, 4, 1, 6);
        // Eliminating x leaves -5y = -10, as when -2 times the first row is added to the second:
        // -4x - 6y = -16 plus 4x + y = 6.
        assertTrue(por_x.contains("Eliminaci \\acute{o} n") && por_x.contains("-5y = -10"));
        solucion(por_x, "1", "2");
        String por_y = resolver(R.id.eliminacion, 1, 2, 3, 8, 4, 1, 6);
        // Eliminating y instead leaves 10x = 10, so x = 1.
        assertTrue(por_y.contains("10x = 10"));
        solucion(por_y, "1", "2");
        // x = 3, y = -2 goes through despeje_rapido
        String despeje = resolver(R.id.eliminacion, 0, 1, 0, 3, 0, 1, -2);
        // With a zero coefficient the method skips the elimination steps entirely.
        assertFalse(despeje.contains("Eliminaci"));
        solucion(despeje, "3", "-2");
    }

    @Test
    public void igualacion_por_x_y_por_y() {
        String por_x = resolver(R.id.igualacion, 0, 2, 3, 8, 4, 1, 6);
        // 4-1.5y is the first equation solved for x: (8 - 3y) / 2.
        assertTrue(por_x.contains("Igualamos") && por_x.contains("x } = 4-1.5y"));
        solucion(por_x, "1", "2");
        String por_y = resolver(R.id.igualacion, 1, 2, 3, 8, 4, 1, 6);
        // 2.667-0.667x is the first equation solved for y, 8/3 - 2x/3, printed to three decimals;
        // the final solution still comes out exact.
        assertTrue(por_y.contains("{y}   = 2.667-0.667x"));
        solucion(por_y, "1", "2");
        // Thirds and sevenths: 6x + 2y = 3, 7x + 2y = 1 gives x = -2, y = 7.5, and with x and y
        // swapped x = 7.5, y = -2.
        solucion(resolver(R.id.igualacion, 0, 6, 2, 3, 7, 2, 1), "-2", "7.5");
        // Swapping the coefficient columns swaps the answers, so both variable choices are checked
        // on a system with thirds and sevenths.
        solucion(resolver(R.id.igualacion, 1, 2, 6, 3, 2, 7, 1), "7.5", "-2");
    }

    @Test
    public void sustitucion_por_x_y_por_y() {
        String por_x = resolver(R.id.sustitucion, 0, 2, 3, 8, 4, 1, 6);
        assertTrue(por_x.contains("Sustituimos \\space \\color{red}{x} \\space en"));
        solucion(por_x, "1", "2");
        String por_y = resolver(R.id.sustitucion, 1, 2, 3, 8, 4, 1, 6);
        assertTrue(por_y.contains("Sustituimos \\space \\color{red}{y} \\space en"));
        solucion(por_y, "1", "2");
    }

    @Test
    public void cramer_da_determinantes_y_solucion() {
        String pasos = resolver(R.id.cramer, -1, 2, 3, 8, 4, 1, 6);
        // D = 2·1 - 3·4 = -10, Dx = 8·1 - 3·6 = -10 and Dy = 2·6 - 8·4 = -20, so x = -10 / -10 = 1
        // and y = -20 / -10 = 2.
        assertTrue(pasos, pasos.contains("det( \\color{red}{D} ) = -10 ") && pasos.contains("det( \\color{red}{D_{x}} ) = -10 ")
                && pasos.contains("det( \\color{red}{D_{y}} ) = -20 "));
        solucion(pasos, "1", "2");
    }

    @Test
    public void grafico_muestra_el_sistema_en_color_y_la_hoja_con_ambas_rectas() {
        MainActivity actividad = arrancar(2, 3, 8, 4, 1, 6).get();
        String pasos = resolver(actividad, R.id.grafico, -1);
        // Each equation gets its own color, and a coefficient of 1 is printed without its digit,
        // as " y".
        assertTrue(pasos.contains("\\color{#2733F5}{2 x  + 3 y = 8 }") && pasos.contains("\\color{#399138}{4 x  +  y = 6 }"));
        assertTrue(pasos.contains("{  x = 1 }}") && pasos.contains("{  y = 2 }}"));

        ShadowCanvas dibujo = dibujar(actividad);
        // The two slanted lines: in pixels, 2x + 3y = 8 rises 2/3 and 4x + y = 6 rises 4.
        StringBuilder pendientes = new StringBuilder();
        for (int i = 0; i < dibujo.getLinePaintHistoryCount(); i++) {
            ShadowCanvas.LinePaintHistoryEvent linea = dibujo.getDrawnLine(i);
            // Lines parallel to an axis are skipped, so only the two equations remain, in drawing
            // order. Screen y grows downward, so a math slope of -2/3 becomes +2/3, giving 67
            // after the ×100 rounding; -4 becomes +4, giving 400.
            if (linea.startX != linea.stopX && linea.startY != linea.stopY) {
                pendientes.append(Math.round(100 * (linea.stopY - linea.startY) / (linea.stopX - linea.startX))).append(' ');
            }
        }
        assertEquals("67 400 ", pendientes.toString());
        boolean cruce = false;
        for (int i = 0; i < dibujo.getTextHistoryCount(); i++) {
            // The crossing label uses the doubles' default formatting, so the point reads "1.0 ,
            // 2.0".
            cruce |= dibujo.getDrawnTextEvent(i).text.equals("C (1.0 , 2.0)");
        }
        assertTrue(cruce);

        // x = 2 and 2x = 5 never cross: both lines stand upright at their own x, with no point.
        actividad = arrancar(1, 0, 2, 2, 0, 5).get();
        // x = 2 and x = 2.5 are parallel, so no crossing label may appear below.
        resolver(actividad, R.id.grafico, -1);
        dibujo = dibujar(actividad);
        float unidad = 0, eje_y = 0;
        for (int i = 0; i < dibujo.getTextHistoryCount(); i++) {
            ShadowCanvas.TextHistoryEvent texto = dibujo.getDrawnTextEvent(i);
            assertFalse(texto.text.startsWith("C ("));
            // The test takes the "X" label as drawn 0.2 units from the left edge, which gives
            // pixels per unit, and the "Y" label as 0.2 units right of the y axis.
            if (texto.text.equals("X")) { unidad = texto.x / 0.2f; }
            if (texto.text.equals("Y")) { eje_y = texto.x; }
        }
        eje_y -= 0.2f * unidad;
        StringBuilder verticales = new StringBuilder();
        for (int i = 0; i < dibujo.getLinePaintHistoryCount(); i++) {
            ShadowCanvas.LinePaintHistoryEvent linea = dibujo.getDrawnLine(i);
            // Each line's x is turned into units from the y axis and rounded to two decimals.
            float x = Math.round(100 * (linea.startX - eje_y) / unidad) / 100f;
            // Vertical lines at whole units are taken as grid lines and dropped, so x = 2 merges
            // with them and only 2.5 is listed.
            if (linea.startX == linea.stopX && x != Math.round(x)) { verticales.append(x).append(' '); }
        }
        assertEquals("2.5 ", verticales.toString());
    }

    /** Draws the graph sheet that the graph method shows. */
    static ShadowCanvas dibujar(MainActivity actividad) {
        RelativeLayout hoja = actividad.findViewById(R.id.hojagrafica);
        // The sheet must be visible, with the drawing view as its first child, and laid out with a
        // nonzero width.
        assertEquals(View.VISIBLE, hoja.getVisibility());
        View lienzo = hoja.getChildAt(0);
        assertTrue(lienzo instanceof MainActivity.Lienzo);
        assertTrue(lienzo.getWidth() > 0);
        // A square bitmap as wide as the view; the shadow canvas records each line and text drawn
        // into it.
        Canvas lienzo_dibujado = new Canvas(Bitmap.createBitmap(lienzo.getWidth(), lienzo.getWidth(), Bitmap.Config.ARGB_8888));
        lienzo.draw(lienzo_dibujado);
        return shadowOf(lienzo_dibujado);
    }

    @Test
    public void rechaza_ecuaciones_iguales_y_filas_sin_incognitas() {
        resolver(R.id.cramer, -1, 1, 2, 3, 1, 2, 3);
        // Identical rows are refused with a toast before any steps are shown.
        assertEquals("Las dos ecuaciones no pueden ser iguales", ShadowToast.getTextOfLatestToast());
        resolver(R.id.cramer, -1, 1, 2, 3, 0, 0, 3);
        // The second row, 0x + 0y = 3, has no unknown and is refused the same way.
        assertEquals("Ecuaciones mal planteadas: cada ecuación necesita una incógnita", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void atras_y_la_tecla_de_volver_regresan_a_los_datos_y_luego_cierran() {
        MainActivity actividad = arrancar().get();
        View datos = actividad.findViewById(R.id.tablero_datos), resuelto = actividad.findViewById(R.id.tablero_resuelto);
        resolver(actividad, R.id.cramer, -1);
        // Solving hides the data board; atras brings it back and hides the solved board.
        assertEquals(View.GONE, datos.getVisibility());
        actividad.findViewById(R.id.atras).performClick();
        assertEquals(View.VISIBLE, datos.getVisibility());
        assertEquals(View.GONE, resuelto.getVisibility());

        resolver(actividad, R.id.grafico, -1);
        // The first back press from the graph returns to the data and hides retroceder; only a
        // second press finishes the activity.
        volver(actividad);
        assertEquals(View.VISIBLE, datos.getVisibility());
        assertEquals(View.GONE, actividad.findViewById(R.id.retroceder).getVisibility());
        assertFalse(actividad.isFinishing());
        volver(actividad);
        assertTrue(actividad.isFinishing());
    }

    static void volver(MainActivity actividad) {
        // Both down and up are sent, as a full key press.
        actividad.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        actividad.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void el_menu_lanza_cada_intent_y_avisa_si_no_hay_correo() {
        MainActivity actividad = arrancar().get();
        // Expected targets in menu order; the third row, mail, has no plain target because it is
        // wrapped in a chooser and checked through EXTRA_INTENT.
        String[] destinos = {"market://details?id=com.example.sistemadeecuaciones2x2", "market://search?q=pub:Sample Developer", null,
                "https://apps.example/apps/sistema-de-ecuaciones-2x2/politica-de-privacidad-english/", "market://details?id=com.example.ayudantedetareas"};
        for (int item = 0; item < destinos.length; item++) {
            actividad.findViewById(R.id.ayudantedetareas).performClick();
            AlertDialog menu = actividad.micontacto;
            // The row is clicked with a null view; only its position selects the action.
            menu.getListView().performItemClick(null, item, item);
            Intent lanzado = shadowOf(actividad).getNextStartedActivity();
            if (destinos[item] != null) {
                assertEquals(Intent.ACTION_VIEW, lanzado.getAction());
                assertEquals(destinos[item], lanzado.getDataString());
            } else {
                Intent correo = lanzado.getParcelableExtra(Intent.EXTRA_INTENT);
                assertEquals(Intent.ACTION_SEND, correo.getAction());
                assertEquals("contact@developer.example", correo.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
            }
            menu.dismiss();
        }
        // With activity checking on, starting an intent that nothing resolves fails, and the app
        // reports it in the mail toast asserted below.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        actividad.findViewById(R.id.ayudantedetareas).performClick();
        actividad.micontacto.getListView().performItemClick(null, 2, 2);
        assertEquals("No hay ninguna aplicación de correo instalada", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void el_intersticial_sale_cada_segundo_calculo_contado() {
        MainActivity actividad = arrancar().get();
        int mostrados = 0;
        for (int calculo = 1; calculo <= 4; calculo++) {
            resolver(actividad, R.id.cramer, -1);
            // The counter holds 2 after the first calculation and rises by one per calculation;
            // the ad shows on every second one, twice over four.
            assertEquals(calculo + 1, preferencias().getInt("conteo_publicidad", 0));
            mostrados += contar("The ad was shown.");
        }
        assertEquals(2, mostrados);
        // While no ad is loaded a call is not counted; past 1000 the count wraps to 1.
        actividad.findViewById(R.id.cramer).performClick();
        // Main looper tasks run one at a time until the ad is shown, so the next click comes
        // before any further tasks run.
        while (!ShadowLog.getLogsForTag("TAG").stream().anyMatch(linea -> linea.msg.equals("The ad was shown."))) {
            shadowOf(actividad.getMainLooper()).runOneTask();
        }
        actividad.findViewById(R.id.cramer).performClick();
        // The count goes from 5 to 6 over two clicks, so only one of them was counted.
        assertEquals(6, preferencias().getInt("conteo_publicidad", 0));
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        ShadowLog.reset();
        // At 1000 the next calculation wraps the count to 1, and that calculation shows no ad.
        preferencias().edit().putInt("conteo_publicidad", 1000).commit();
        resolver(actividad, R.id.cramer, -1);
        assertEquals(1, preferencias().getInt("conteo_publicidad", 0));
        assertEquals(0, contar("The ad was shown."));
    }

    @Test
    public void con_consentimiento_exigido_los_anuncios_cargan_al_obtenerlo() {
        arrancar();
        // With no form required, the ads load once per start.
        assertEquals(1, contar("onAdLoaded"));
        ConsentInformation.exigir_formulario(true, 1);
        MainActivity actividad = arrancar().get();
        // With the form required they still load once, after consent is obtained.
        assertEquals(1, contar("onAdLoaded"));
        // A later start, with the form still there and consent already given, loads them too.
        arrancar();
        assertEquals(1, contar("onAdLoaded"));
        resolver(actividad, R.id.cramer, -1);
        // The counter is 2 after one calculation, so it runs on this screen as in the other tests.
        assertEquals(2, preferencias().getInt("conteo_publicidad", 0));
    }
}

package com.obrador.lineal.algebra.ecuaciones.sistema.calculadora.escobar.sistemadeecuaciones2x2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.github.kexanie.library.MathView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static String texto(MainActivity actividad, int id) {
        return ((MathView) actividad.findViewById(id)).getText().toString();
    }

    @Test
    public void arranque_muestra_las_casillas_guardadas_y_la_solucion() {
        RuntimeEnvironment.getApplication().getSharedPreferences("kimimaro89", Context.MODE_PRIVATE).edit()
                .putString("casillasigual2", "5casillacasillacasillacasillacasillacasilla1casilla1casilla1casilla1").commit();
        MainActivity actividad = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals("$$1$$", texto(actividad, R.id.x1));
        assertEquals("$$3$$", texto(actividad, R.id.y1));
        assertEquals("$$1$$", texto(actividad, R.id.igual1));
        assertEquals("$$2$$", texto(actividad, R.id.x2));
        assertEquals("$$4$$", texto(actividad, R.id.y2));
        assertEquals("$$5$$", texto(actividad, R.id.igual2));
        // x + 3y = 1, 2x + 4y = 5: x = 5.5, y = -1.5
        String preview = texto(actividad, R.id.sistema_preview);
        assertTrue(preview, preview.contains("x = 5.5 ") && preview.contains("y = -1.5 "));
    }
}

/*
 * Wraps a given 3D canvas in a 640 by 480 frame titled Cockroach, filling its centre; the caller
 * must show it.
 */
package com.solvovex.tutorials.java3d;

import java.awt.BorderLayout;

import javax.media.j3d.Canvas3D;
import javax.swing.JFrame;

public class CockroachWindow extends JFrame {

	public CockroachWindow(Canvas3D canvas) {

		super("Cockroach");
		setSize(640, 480);
		// closing the window ends the program
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		getContentPane().add(canvas, BorderLayout.CENTER);
	}
}

/*
 * Creates the scene control, shows its canvas in a window, and exits with status 1 after printing
 * any setup exception.
 */
package com.solvovex.tutorials.java3d;

public class Program {

	public static void main(String args[]) {

		try {
			SceneControl control = new SceneControl();
			CockroachWindow window = new CockroachWindow(control.getCanvas());

			window.setVisible(true);

		} catch (Exception ex) {
			ex.printStackTrace();
			System.exit(1);
		}
	}
}

package com.solvovex.tutorials.java3d;

import java.util.Enumeration;

import javax.media.j3d.Behavior;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.WakeupOnElapsedTime;

public class CockroachBehavior extends Behavior {

	private final TransformGroup[] parts;
	private final WakeupOnElapsedTime wakeup = new WakeupOnElapsedTime(40);
	private final Transform3D transform = new Transform3D();
	private double phase;

	/**
	 * Animates the parts, given in the order left legs, right legs, body.
	 */
	public CockroachBehavior(TransformGroup[] parts) {
		this.parts = parts;
	}

	@Override
	public void initialize() {
		wakeupOn(wakeup);
	}

	@Override
	public void processStimulus(Enumeration criteria) {

		phase += 0.2;
		double swing = 0.3 * Math.sin(phase);

		// the left and right legs swing about the vertical axis in opposite phase
		transform.rotY(swing);
		parts[0].setTransform(transform);
		transform.rotY(-swing);
		parts[1].setTransform(transform);
		// the body rocks a little with them
		transform.rotZ(swing / 4);
		parts[2].setTransform(transform);

		wakeupOn(wakeup);
	}
}

// Stand-in for Mojang's PoseStack: a stack of translations only.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {
	private final Deque<double[]> stack = new ArrayDeque<>();

	public PoseStack() {
		stack.push(new double[3]);
	}

	public void pushPose() {
		stack.push(offset().clone());
	}

	public void popPose() {
		stack.pop();
	}

	public void translate(double x, double y, double z) {
		double[] t = offset();
		t[0] += x;
		t[1] += y;
		t[2] += z;
	}

	/**
	 * Mojang's PoseStack has no such method; it exposes last() instead.
	 */
	public double[] offset() {
		return stack.peek();
	}
}

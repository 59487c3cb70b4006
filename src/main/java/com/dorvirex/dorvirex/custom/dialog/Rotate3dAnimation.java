/*
 * Rotates a view around the X, Y or Z axis through a Camera, interpolating from fromDegrees to
 * toDegrees about a pivot point. Pivots come as absolute pixels or as fractions of the view or its
 * parent, either from code or from XML attributes parsed by parseTypedValue. Absolute pivots are
 * applied at construction. initialize then resolves every pivot against the real sizes and creates
 * the Camera, so applyTransformation must not run before initialize.
 */
package com.dorvirex.dorvirex.custom.dialog;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.dorvirex.dorvirex.R;

public class Rotate3dAnimation extends Animation {
    private Camera camera;
	private float pivotX;
	private float pivotY;
    private float fromDegrees;
	private float toDegrees;
	/**
	 * Any value other than 0, 1 or 2 applies no rotation.
	 */
	private int rotationAxis;
    /**
     * 0 equals Animation.ABSOLUTE, so the three-argument constructor ends up with an absolute
     * pivot at the top-left corner (0, 0).
     */
    private int pivotXType = 0;
	private int pivotYType = 0;
    private float pivotXValue = 0f;
	private float pivotYValue = 0f;

    public Rotate3dAnimation(int rotationAxis, float fromDegrees, float toDegrees) {
    	this.rotationAxis = rotationAxis;
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.pivotX = 0f;
		this.pivotY = 0f;        
    }

    
    public Rotate3dAnimation(int rotationAxis, float fromDegrees, float toDegrees, float pivotX, float pivotY) {
    	this.rotationAxis = rotationAxis;
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.pivotXType = Animation.ABSOLUTE;
        this.pivotYType = Animation.ABSOLUTE;
        // A pixel pivot measured from the view's left and top edges.
        this.pivotXValue = pivotX;
        this.pivotYValue = pivotY;
        resolvePivots();
	}
    
    public Rotate3dAnimation(int rotationAxis, float fromDegrees, float toDegrees,
    		int pivotXType, float pivotXValue, int pivotYType, float pivotYValue) {
    	this.rotationAxis = rotationAxis;
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;

        this.pivotXValue = pivotXValue;
        this.pivotXType = pivotXType;
        this.pivotYValue = pivotYValue;
        this.pivotYType = pivotYType;
        resolvePivots();
    }

	public Rotate3dAnimation(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Rotate3dAnimation);

        // Missing degree attributes default to 0, and a missing rollType defaults to the X axis.
        fromDegrees = a.getFloat(R.styleable.Rotate3dAnimation_fromDeg, 0.0f);
        toDegrees = a.getFloat(R.styleable.Rotate3dAnimation_toDeg, 0.0f);
        rotationAxis = a.getInt(R.styleable.Rotate3dAnimation_rollType, 0);
        // peekValue returns null for an absent pivot, which parseTypedValue turns into absolute 0.
        TransformValue tv = parseTypedValue(a.peekValue(R.styleable.Rotate3dAnimation_pivotX));
        pivotXType = tv.type;
        pivotXValue = tv.value;
        tv = parseTypedValue(a.peekValue(R.styleable.Rotate3dAnimation_pivotY));
        pivotYType = tv.type;
        pivotYValue = tv.value;

		// Recycled before resolvePivots, which uses only the copied fields.
		a.recycle();      
        resolvePivots();
    }
    /**
     * Relative pivots are left for initialize, where the view and parent sizes are known.
     */
    private void resolvePivots() {
        if (pivotXType == Animation.ABSOLUTE) {
            pivotX = pivotXValue;
        }
        if (pivotYType == Animation.ABSOLUTE) {
            pivotY = pivotYValue;
        }
    }

    TransformValue parseTypedValue(TypedValue value) {
    	int type = Animation.ABSOLUTE;
    	TransformValue tv = new TransformValue();
    	if(value == null) {
    		tv.type = ABSOLUTE;
    		tv.value = 0f;
    		return tv;
    	}
    	// Percent values: "50%" gives RELATIVE_TO_SELF 0.5 and "50%p" gives RELATIVE_TO_PARENT
    	// 0.5.
    	if(value.type == TypedValue.TYPE_FRACTION) {
            type = ((value.data & TypedValue.COMPLEX_UNIT_MASK)
                    == TypedValue.COMPLEX_UNIT_FRACTION_PARENT) ?
                    Animation.RELATIVE_TO_PARENT : Animation.RELATIVE_TO_SELF;
		
			tv.type = type;
			tv.value = TypedValue.complexToFloat(value.data);
			return tv;
        }
		else if(value.type == TypedValue.TYPE_FLOAT) {
            type = Animation.ABSOLUTE;
			tv.type = type;
			tv.value = value.getFloat();
			return tv;
		}
		else if(value.type >= TypedValue.TYPE_FIRST_INT && value.type <= TypedValue.TYPE_LAST_INT) {
			type = Animation.ABSOLUTE;
			tv.type = type;
			tv.value = value.data;
			return tv;
		}

		// Any other type, such as a dp dimension, falls back to absolute 0.
		tv.type = Animation.ABSOLUTE;
		tv.value = 0f;
		return tv;
	}

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        final float fromDegrees = this.fromDegrees;
        // Linear between the two angles: from 0 to 90 at t = 0.5 gives 45 degrees.
        float degrees = fromDegrees + ((toDegrees - fromDegrees) * interpolatedTime);

        final Matrix matrix = t.getMatrix();
        // save and restore keep each frame's rotation from piling up on the shared Camera.
        camera.save();

        // 0 = X axis, 1 = Y axis, 2 = Z axis
        switch (rotationAxis) {
            case 0:
                camera.rotateX(degrees);
                break;

            case 1:
                camera.rotateY(degrees);
                break;

            case 2:
                camera.rotateZ(degrees);
                break;
            default:
                break;
        }

        // Copies the camera's rotation into the transformation matrix, which is then shifted so
        // the turn happens about the pivot.
        camera.getMatrix(matrix);
        camera.restore();
        // pre moves the pivot to the origin before rotating and post moves it back afterwards; for
        // example, a pivot of (50, 20) makes the view rotate about that point instead of (0, 0).
        matrix.preTranslate(-pivotX, -pivotY);
        matrix.postTranslate(pivotX, pivotY);
    }

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // The Camera is created here, so applyTransformation depends on initialize having run.
        camera = new Camera();
        // resolveSize turns the stored value into pixels: RELATIVE_TO_SELF 0.5 on a 200-pixel-wide
        // view gives pivotX 100, and ABSOLUTE keeps the value as it is.
        this.pivotX = resolveSize(pivotXType, pivotXValue, width, parentWidth);
        this.pivotY = resolveSize(pivotYType, pivotYValue, height, parentHeight);
    }
}

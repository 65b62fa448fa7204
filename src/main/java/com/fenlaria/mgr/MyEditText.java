/*
 * Turns an EditText into an on-screen edit box for a Cocos2d-x game. showEditing converts the
 * incoming message and shows it in the box. It then calls init to set the keyboard type, the text
 * flags, the return action and the maximum length. After a short delay it focuses the box and
 * opens the soft keyboard. An editor action or the back key calls endEditing, which converts the
 * text back, passes it to Cocos2dxHelper as the dialog result, hides the keyboard and moves the
 * box off screen. Many steps act on the static Cocos2dxActivity.mMyEditText rather than on this.
 * mIsEditing links showEditing, the back-key listener and endEditing.
 */
package com.fenlaria.mgr;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.R;

public class MyEditText extends EditText
{
	/**
	 * Static, so it is shared by every instance. init applies it through setSingleLine to every
	 * box whose flag is not the password code.
	 */
	public static boolean isSingleLine = true;
   // properties
   private final int kEditBoxInputModeAny = 0;
   /**
    * With the Any value of 0 above, codes 0 to 6 are the pInputMode values that init's first
    * switch maps to Android input types.
    */
   private final int kEditBoxInputModeEmailAddr = 1;
   private final int kEditBoxInputModeNumeric = 2;
   private final int kEditBoxInputModePhoneNumber = 3;
   private final int kEditBoxInputModeUrl = 4;
   private final int kEditBoxInputModeDecimal = 5;
   private final int kEditBoxInputModeSingleLine = 6;

   /**
    * Codes 0 to 4 for pInputFlag. Password is 0, so a zero flag makes a password box.
    */
   private final int kEditBoxInputFlagPassword = 0;
   private final int kEditBoxInputFlagSensitive = 1;
   private final int kEditBoxInputFlagInitialCapsWord = 2;
   private final int kEditBoxInputFlagInitialCapsSentence = 3;
   private final int kEditBoxInputFlagInitialCapsAllCharacters = 4;

   /**
    * Codes 0 to 4 for pReturnType, mapped to IME actions at the end of init.
    */
   private final int kKeyboardReturnTypeDefault = 0;
   private final int kKeyboardReturnTypeDone = 1;
   private final int kKeyboardReturnTypeSend = 2;
   private final int kKeyboardReturnTypeSearch = 3;
   private final int kKeyboardReturnTypeGo = 4;

   private int mInputMode;
   private int mInputFlag;
   private int mReturnType;
   private int mMaxLength;
   private boolean mIsMultiline;
   /**
    * Both constraint fields keep their values between calls to init. A mode or flag code outside
    * the switch cases leaves the previous call's bits in place.
    */
   private int mInputFlagConstraints;
   private int mInputModeContraints;

   /**
    * Set by showEditing and cleared by endEditing. The key listener reads it through isEditing, so
    * the back key is only consumed while a box is being edited.
    */
   private boolean mIsEditing = false;
   
   
   // constructor
   public MyEditText(Context context)
   {
      super(context);
   }

   /**
    * Must run after setText in showEditing. The final input type is the mode bits OR the flag
    * bits. For example, Decimal (5) with InitialCapsWord (2) gives TYPE_CLASS_NUMBER,
    * FLAG_DECIMAL, FLAG_SIGNED and TEXT_FLAG_CAP_WORDS.
    */
   protected void init(int pInputMode, int pInputFlag, int pReturnType, int pMaxLength)
   {
      mInputMode = pInputMode;
      mInputFlag = pInputFlag;
      mReturnType = pReturnType;
      mMaxLength = pMaxLength;

      setBackgroundResource(R.drawable.bk_edit_text);
      
      int oldImeOptions = getImeOptions();
      setImeOptions(oldImeOptions | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
      
      // Re-read so the no-extract flag set just above is part of every IME option chosen in the
      // return-type switch.
      oldImeOptions = getImeOptions();
      
      switch (mInputMode)
      {
         case kEditBoxInputModeAny:
            mInputModeContraints = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE;
            break;
         case kEditBoxInputModeEmailAddr:
            mInputModeContraints = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
            break;
         case kEditBoxInputModeNumeric:
            mInputModeContraints = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED;
            break;
         case kEditBoxInputModePhoneNumber:
            mInputModeContraints = InputType.TYPE_CLASS_PHONE;
            break;
         case kEditBoxInputModeUrl:
            mInputModeContraints = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI;
            break;
         case kEditBoxInputModeDecimal:
            mInputModeContraints = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED;
            break;
         case kEditBoxInputModeSingleLine:
            mInputModeContraints = InputType.TYPE_CLASS_TEXT;
            break;
      }
      
      if (mIsMultiline)
      {
         mInputModeContraints = mInputModeContraints | InputType.TYPE_TEXT_FLAG_MULTI_LINE;
      }
      
      // At this point mInputFlagConstraints still holds the previous call's value, or 0 on the
      // first call. The call after the flag switch replaces this input type.
      setInputType(mInputModeContraints|mInputFlagConstraints);
      
      switch (mInputFlag)
      {
         case kEditBoxInputFlagPassword:
            mInputFlagConstraints = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
            break;
         case kEditBoxInputFlagSensitive:
            mInputFlagConstraints = InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
            break;
         case kEditBoxInputFlagInitialCapsWord:
            mInputFlagConstraints = InputType.TYPE_TEXT_FLAG_CAP_WORDS;
            break;
         case kEditBoxInputFlagInitialCapsSentence:
            mInputFlagConstraints = InputType.TYPE_TEXT_FLAG_CAP_SENTENCES;
            break;
         case kEditBoxInputFlagInitialCapsAllCharacters:
            mInputFlagConstraints = InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS;
            break;
      }
      setInputType(mInputFlagConstraints|mInputModeContraints);
      
      // Unknown return codes fall to the default and behave like code 0, IME_ACTION_NONE.
      switch (mReturnType)
      {
         case kKeyboardReturnTypeDefault:
            setImeOptions(oldImeOptions|EditorInfo.IME_ACTION_NONE);
            break;
         case kKeyboardReturnTypeDone:
            setImeOptions(oldImeOptions|EditorInfo.IME_ACTION_DONE);
            break;
         case kKeyboardReturnTypeSend:
            setImeOptions(oldImeOptions|EditorInfo.IME_ACTION_SEND);
            break;
         case kKeyboardReturnTypeSearch:
            setImeOptions(oldImeOptions|EditorInfo.IME_ACTION_SEARCH);
            break;
         case kKeyboardReturnTypeGo:
            setImeOptions(oldImeOptions|EditorInfo.IME_ACTION_GO);
            break;
         default:
            setImeOptions(oldImeOptions|EditorInfo.IME_ACTION_NONE);
            break;
      }
      // max length
      if (mMaxLength > 0)
      {
         setFilters(new InputFilter[] {new InputFilter.LengthFilter(mMaxLength)});
      }
      if (mInputFlag != kEditBoxInputFlagPassword)
      {
    	  Cocos2dxActivity.mMyEditText.setSingleLine(isSingleLine);
      }
   
   }

   /**
    * Scales by screen density, rounding to the nearest pixel. For example, 24 dips at density 2.0
    * gives 48 pixels.
    */
   private int convertDipsToPixels(float pDIPs)
   {
       float scale = getContext().getResources().getDisplayMetrics().density;
       return Math.round(pDIPs * scale);
   }

   public void openKeyboard()
   {
       InputMethodManager imm = (InputMethodManager) getContext()
               .getSystemService(Context.INPUT_METHOD_SERVICE);
       imm.showSoftInput(this, 0);
   }
   
   private void closeKeyboard()
   {
	   InputMethodManager imm = (InputMethodManager) getContext()
               .getSystemService(Context.INPUT_METHOD_SERVICE);
       imm.hideSoftInputFromWindow(getWindowToken(), 0);
   }
   
   /**
    * Values are truncated to whole pixels, so 12.7 becomes 12. The layout params must be
    * FrameLayout params or the cast throws. When the box has none yet, WRAP_CONTENT params are
    * created, but the width and height set here replace them.
    */
   public void resetPosition(final float _x, final float _y, final float _w, final float _h)
   {
	   FrameLayout.LayoutParams layoutParams = 
	            (FrameLayout.LayoutParams) getLayoutParams();
	    
	    if (layoutParams == null)  { 
	       layoutParams = new FrameLayout.LayoutParams(
	               FrameLayout.LayoutParams.WRAP_CONTENT, 
	               FrameLayout.LayoutParams.WRAP_CONTENT);
	    }
	    layoutParams.leftMargin = (int)_x;
	    layoutParams.topMargin = (int)_y;
	    layoutParams.width = (int)_w;
	    layoutParams.height =  (int)_h;
	    setLayoutParams(layoutParams);
	    setGravity(Gravity.LEFT | Gravity.TOP);
   }
   
   public void refreshShowing()
   {
	   // nudge the layout after a delay so the edit box gets laid out again
	   Handler handler = new Handler();
	   // Each call adds one more pixel to the bottom margin after 500 ms, so repeated calls keep
	   // growing it. new Handler() needs a Looper on the calling thread.
	   handler.postDelayed(new Runnable() {
	        public void run() {
	        	FrameLayout.LayoutParams layoutParams = 
	       	            (FrameLayout.LayoutParams) Cocos2dxActivity.mMyEditText.getLayoutParams();
	        	    
	       	    if (layoutParams == null)  { 
	       	       layoutParams = new FrameLayout.LayoutParams(
	       	               FrameLayout.LayoutParams.WRAP_CONTENT, 
	       	               FrameLayout.LayoutParams.WRAP_CONTENT);
	       	    }
	        	
	        	layoutParams.bottomMargin += 1;
        		Cocos2dxActivity.mMyEditText.setLayoutParams(layoutParams);
	        }
	    }, 500);
	   
	   
	   
   }
   /**
    * Parks the box at -10000,-10000 with a size of 640 by 80. It then clears the text and hint for
    * the next use.
    */
   public void resetToZero()
   {
	   resetPosition(-10000, -10000, 640, 80);
	   Cocos2dxActivity.mMyEditText.setText("");
	   Cocos2dxActivity.mMyEditText.setHint("");
	   setTextColor(Color.WHITE);
   }
   /**
    * Each call replaces the earlier touch, editor-action and key listeners instead of adding new
    * ones.
    */
   public void showEditing(String pMessage, int pInputMode, int pInputFlag, int pReturnType, int pMaxLength)
   {
	   
	  String str = GameBridge.exchangeStringToShow(pMessage);
	   
	   this.setText(str);
      // set init message
      this.init(pInputMode, pInputFlag, pReturnType, pMaxLength);
      
      this.mIsEditing = true;
      Handler handler = new Handler();
      // Focus, moving the caret to the end of the text and opening the keyboard are delayed 200 ms
      // and run on the calling thread's Looper.
      handler.postDelayed(new Runnable() {
           public void run() {
        	   Cocos2dxActivity.mMyEditText.requestFocus();
        	   Cocos2dxActivity.mMyEditText.findFocus();
        	   Cocos2dxActivity.mMyEditText.setSelection(Cocos2dxActivity.mMyEditText.length());
        	   Cocos2dxActivity.mMyEditText.openKeyboard();
           }
       }, 200);
      
      Cocos2dxActivity.mMyEditText.refreshShowing();
      
      this.setOnTouchListener(new OnTouchListener()
      {
         @Override
         public boolean onTouch(View v, MotionEvent event){
        	 if(event.getAction() == MotionEvent.ACTION_DOWN){
        		 Cocos2dxActivity.mMyEditText.refreshShowing();
        	 }
        	 return false;
         }
      });
      
      this.setOnEditorActionListener(new TextView.OnEditorActionListener()
      {
         @Override
         public boolean onEditorAction(TextView v, int actionId,KeyEvent event)
         {
            // Pressing Enter can report IME_NULL twice, once for key down and once for key up.
            // Only the down event ends editing, so endEditing runs once. Any other action id ends
            // editing at once.
            if (actionId == EditorInfo.IME_NULL)
            {
               if (event == null || event.getAction() != KeyEvent.ACTION_DOWN)
               {
            	   return false;
               }
            }
            Cocos2dxActivity.mMyEditText.endEditing();
            return true;
         }
      });
      
      this.setOnKeyListener(new OnKeyListener(){
    	    @Override
    	    public boolean onKey(View v, int keyCode, KeyEvent event) {
    	    	
    	    	// the back key ends editing while the box is being edited
    	    	if (Cocos2dxActivity.mMyEditText.isEditing() && keyCode == KeyEvent.KEYCODE_BACK ) 
    	    	{
    	    		// Both down and up of the back key are consumed so it does not leave the
    	    		// activity. Editing ends only on key up.
    	    		if (event.getAction() == KeyEvent.ACTION_UP) 
    	    	    {
    	    			Cocos2dxActivity.mMyEditText.endEditing();
    	    		}
    	    	    return true;
    	    	}
    	    	return false;
    	    }
    	});
   }

   
   /**
    * The text has to be read and converted before resetToZero clears it. The result goes to
    * Cocos2dxHelper before the box is hidden and reset.
    */
   public void endEditing()
   {
      // get the final string
      String s = Cocos2dxActivity.mMyEditText.getText().toString();
      s = GameBridge.exchangeStringToRead(s);
      Cocos2dxHelper.setEditTextDialogResult(s);
      // hide the keyboard immediately
      Cocos2dxActivity.mMyEditText.closeKeyboard();
   
      
      Cocos2dxActivity.mMyEditText.resetToZero();
      Cocos2dxActivity.mMyEditText.clearFocus();
   
      this.mIsEditing = false;
   }
   
   public boolean isEditing()
   {
	   return this.mIsEditing;
   }
}

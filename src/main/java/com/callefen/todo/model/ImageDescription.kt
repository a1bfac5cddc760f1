package com.callefen.todo.model
